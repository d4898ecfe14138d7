package com.tencent.assistant.module.callback;

public interface SearchEngineCallback extends ActionCallback {
}
