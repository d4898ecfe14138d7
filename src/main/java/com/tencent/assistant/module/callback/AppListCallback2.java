package com.tencent.assistant.module.callback;

public interface AppListCallback2 extends ActionCallback {
}
