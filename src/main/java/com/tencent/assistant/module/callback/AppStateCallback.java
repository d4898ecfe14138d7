package com.tencent.assistant.module.callback;

public interface AppStateCallback extends ActionCallback {
}
