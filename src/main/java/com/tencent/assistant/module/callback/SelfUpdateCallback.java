package com.tencent.assistant.module.callback;

public interface SelfUpdateCallback extends ActionCallback {
}
