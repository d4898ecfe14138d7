/*
 * Reports a finished feedback post to a callback. It passes 0 first and the response's return code
 * second, the same argument order FeedbackErrorCaller uses.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.PostFeedbackCallback;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;

class FeedbackSuccessCaller implements CallbackHelper.Caller<PostFeedbackCallback> {
    final FeedbackEngine engine;
    final PostFeedbackResponse ret;

    FeedbackSuccessCaller(FeedbackEngine engine, PostFeedbackResponse ret) {
        this.engine = engine;
        this.ret = ret;
    }

    @Override
    public void call(PostFeedbackCallback callback) {
        callback.onPostFeedbackFinish(0, this.ret.getReturnCode());
    }
}
