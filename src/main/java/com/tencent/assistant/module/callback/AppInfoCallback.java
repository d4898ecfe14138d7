package com.tencent.assistant.module.callback;

public interface AppInfoCallback extends ActionCallback {
}
