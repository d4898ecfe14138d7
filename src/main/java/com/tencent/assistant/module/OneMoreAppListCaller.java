package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.ArrayList;

/**
 * Delivers a card list with code 0. The id is read from the engine when the callback runs, not
 * when this caller is created.
 */
class OneMoreAppListCaller implements CallbackHelper.Caller<AppFetchCallback> {
    final OneMoreAppEngine engine;
    final ArrayList datas;

    OneMoreAppListCaller(OneMoreAppEngine engine, ArrayList datas) {
        this.engine = engine;
        this.datas = datas;
    }

    @Override
    public void call(AppFetchCallback callback) {
        callback.onOneMoreAppFinish(this.engine.requestId, 0, this.datas);
    }
}
