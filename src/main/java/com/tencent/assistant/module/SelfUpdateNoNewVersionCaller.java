/*
 * Tells a callback that a manual self-update check found nothing newer: code 0 with null update
 * info, where a found update from SelfUpdateFinishCaller carries a non-null one.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SelfUpdateCallback;

class SelfUpdateNoNewVersionCaller implements CallbackHelper.Caller<SelfUpdateCallback> {
    final SelfUpdateEngine engine;
    final int seqId;

    SelfUpdateNoNewVersionCaller(SelfUpdateEngine engine, int seqId) {
        this.engine = engine;
        this.seqId = seqId;
    }

    @Override
    public void call(SelfUpdateCallback cb) {
        cb.onCheckSelfUpdateFinish(this.seqId, 0, null);
    }
}
