/*
 * Tells a feedback callback that posting failed. It passes the engine's error code first and -1 in
 * the slot where a success passes the server's return code.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.PostFeedbackCallback;

class FeedbackErrorCaller implements CallbackHelper.Caller<PostFeedbackCallback> {
    final FeedbackEngine engine;
    final int errCode;

    FeedbackErrorCaller(FeedbackEngine engine, int errCode) {
        this.engine = engine;
        this.errCode = errCode;
    }

    @Override
    public void call(PostFeedbackCallback callback) {
        callback.onPostFeedbackFinish(this.errCode, -1);
    }
}
