package com.tencent.assistant.module.callback;

public interface AppDetailCallback2 extends ActionCallback {
}
