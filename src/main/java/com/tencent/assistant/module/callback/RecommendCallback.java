package com.tencent.assistant.module.callback;

public interface RecommendCallback extends ActionCallback {
}
