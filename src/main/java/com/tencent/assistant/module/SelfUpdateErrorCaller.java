/*
 * Passes a failed self-update check to a callback with its sequence id, the engine's error code
 * and no update info.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SelfUpdateCallback;

class SelfUpdateErrorCaller implements CallbackHelper.Caller<SelfUpdateCallback> {
    final SelfUpdateEngine engine;
    final int seqId;
    final int ret;

    SelfUpdateErrorCaller(SelfUpdateEngine engine, int seqId, int ret) {
        this.engine = engine;
        this.seqId = seqId;
        this.ret = ret;
    }

    @Override
    public void call(SelfUpdateCallback cb) {
        cb.onCheckSelfUpdateFinish(this.seqId, this.ret, null);
    }
}
