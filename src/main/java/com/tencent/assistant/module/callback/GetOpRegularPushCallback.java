package com.tencent.assistant.module.callback;

/**
 * Receives the regular operation push OpRegularPushEngine fetched.
 */
public interface GetOpRegularPushCallback extends ActionCallback {
}
