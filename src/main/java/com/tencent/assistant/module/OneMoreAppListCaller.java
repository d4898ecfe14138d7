package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;

/**
 * Delivers a card list with code 0. The id is read from the engine when this caller is created,
 * not when the callback runs.
 */
class OneMoreAppListCaller implements CallbackHelper.Caller<AppFetchCallback> {
    final OneMoreAppEngine engine;
    final ArrayList datas;
    final int requestId;

    OneMoreAppListCaller(OneMoreAppEngine engine, ArrayList datas) {
        this.engine = engine;
        this.datas = datas;
        this.requestId = engine.requestId;
    }

    @Override
    public void call(AppFetchCallback callback) {
        callback.onOneMoreAppFinish(this.requestId, 0, this.datas);
    }
}
