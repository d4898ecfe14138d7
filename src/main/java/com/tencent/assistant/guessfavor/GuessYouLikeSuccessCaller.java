package com.tencent.assistant.guessfavor;

import com.tencent.assistant.module.callback.CallbackHelper.Caller;

/**
 * Hands the engine's latest lists to one callback.
 */
class GuessYouLikeSuccessCaller implements Caller<GuessYouLikeCallback> {

    final GuessYouLikeEngine engine;
    final int seq;
    final int ret;

    GuessYouLikeSuccessCaller(GuessYouLikeEngine engine, int seq, int ret) {
        this.engine = engine;
        this.seq = seq;
        this.ret = ret;
    }

    @Override
    public void call(GuessYouLikeCallback callback) {
        callback.onDataLoaded(seq, ret, engine.uninstalledApps, engine.uninstalledModels);
    }
}
