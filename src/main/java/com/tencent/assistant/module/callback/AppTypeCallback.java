package com.tencent.assistant.module.callback;

public interface AppTypeCallback extends ActionCallback {
}
