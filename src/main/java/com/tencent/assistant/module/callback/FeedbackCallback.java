package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.Feedback;
import java.util.ArrayList;

/**
 * Receives the feedback list and the count of new feedback replies; listeners override the events
 * they use.
 */
public interface FeedbackCallback extends ActionCallback {
    // The engines' events, each falling through to the names other listeners use.
    default void onFeedbackListLoaded(int errorCode, boolean isFirstPage, boolean isLast, ArrayList<Feedback> data) {
        onFeedbackLoaded(errorCode, isFirstPage, isLast, data);
    }

    default void onFeedbackLoaded(int errorCode, boolean isFirstPage, boolean isLast, ArrayList<Feedback> data) {
    }

    default void onFeedbackCountChanged(int count) {
        onFeedbackNumChanged(count);
    }

    default void onFeedbackNumChanged(int count) {
        onDataChanged(count);
    }

    default void onDataChanged(int count) {
        onVersionCodeChanged(count);
    }

    default void onVersionCodeChanged(int count) {
    }
}
