package com.tencent.assistant.module.callback;

public interface EngineCallback extends ActionCallback {
}
