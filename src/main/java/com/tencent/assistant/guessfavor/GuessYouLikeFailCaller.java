package com.tencent.assistant.guessfavor;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;

/**
 * Tells one callback that the guess-you-like request failed.
 */
class GuessYouLikeFailCaller implements Caller<GuessYouLikeCallback> {

    final GuessYouLikeEngine engine;
    final int seq;
    final int errorCode;

    GuessYouLikeFailCaller(GuessYouLikeEngine engine, int seq, int errorCode) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void call(GuessYouLikeCallback callback) {
        callback.onLoadFailed(seq, errorCode);
    }
}
