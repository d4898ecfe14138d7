package com.tencent.assistant.module.callback;

public interface HttpRequestCallback extends ActionCallback {
}
