/*
 * Delivers a found update. When the callback runs, it converts the saved response with the
 * engine's toSelfUpdateInfo, stores a non-null result in SelfUpdateManager, then calls the
 * callback with code 0.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;

class SelfUpdateFinishCaller implements CallbackHelper.Caller<SelfUpdateCallback> {
    final SelfUpdateEngine engine;
    final CheckSelfUpdateResponse response;
    final int seqId;

    SelfUpdateFinishCaller(SelfUpdateEngine engine, CheckSelfUpdateResponse response,
            int seqId) {
        this.engine = engine;
        this.response = response;
        this.seqId = seqId;
    }

    @Override
    public void call(SelfUpdateCallback callback) {
        SelfUpdateInfo update = this.engine.toSelfUpdateInfo(this.response);
        // The engine builds this caller only for a non-null response. The check still stops a null
        // result from being stored in SelfUpdateManager.
        if (update != null) {
            SelfUpdateManager.getInstance().setUpdateInfo(update);
        }
        callback.onCheckSelfUpdateFinish(this.seqId, 0, update);
    }
}
