package com.tencent.assistant.module.callback;

public interface FeedbackCallback extends ActionCallback {
}
