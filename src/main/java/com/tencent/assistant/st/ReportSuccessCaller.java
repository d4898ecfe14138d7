/*
 * Delivers a successful stat report as onReportFinish(resultCode, 0).
 * StatReportEngine.onRequestSuccessed supplies the request's seqNo as the result code.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.EngineCallback;

class ReportSuccessCaller implements CallbackHelper.Caller<EngineCallback> {
    final StatReportEngine engine;
    final int resultCode;

    ReportSuccessCaller(StatReportEngine engine, int resultCode) {
        this.engine = engine;
        this.resultCode = resultCode;
    }

    @Override
    public void call(EngineCallback callback) {
        callback.onReportFinish(resultCode, 0);
    }
}
