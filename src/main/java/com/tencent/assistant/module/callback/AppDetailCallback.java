package com.tencent.assistant.module.callback;

public interface AppDetailCallback extends ActionCallback {
}
