package com.tencent.assistant.module.callback;

/**
 * Receives the result of posting feedback from FeedbackEngine.
 */
public interface PostFeedbackCallback extends ActionCallback {
    void onPostFeedbackFinish(int errorCode, int returnCode);
}
