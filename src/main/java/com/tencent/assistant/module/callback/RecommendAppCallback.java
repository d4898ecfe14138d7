package com.tencent.assistant.module.callback;

public interface RecommendAppCallback extends ActionCallback {
}
