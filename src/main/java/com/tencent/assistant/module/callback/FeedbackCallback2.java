package com.tencent.assistant.module.callback;

public interface FeedbackCallback2 extends ActionCallback {
}
