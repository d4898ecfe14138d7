package com.tencent.assistant.module.callback;

public interface SmartCardUpdateCallback extends ActionCallback {
}
