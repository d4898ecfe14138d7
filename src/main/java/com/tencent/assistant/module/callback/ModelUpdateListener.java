package com.tencent.assistant.module.callback;

public interface ModelUpdateListener extends ActionCallback {
}
