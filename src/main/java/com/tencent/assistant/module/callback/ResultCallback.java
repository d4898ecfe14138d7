package com.tencent.assistant.module.callback;

/**
 * Base for callbacks that take a request's outcome as onResult; posted feedback arrives here with
 * its error code as seq and the server's return code as result.
 */
public abstract class ResultCallback implements PostFeedbackCallback {
    public void onPostFeedbackFinish(int errorCode, int returnCode) {
        onResult(errorCode, returnCode);
    }

    public abstract void onResult(int seq, int result);
}
