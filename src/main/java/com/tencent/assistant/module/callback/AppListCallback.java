package com.tencent.assistant.module.callback;

public interface AppListCallback extends ActionCallback {
}
