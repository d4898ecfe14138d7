/*
 * Delivers a failed stat report to an EngineCallback as onReportFinish(resultCode, errorCode).
 * StatReportEngine.onRequestFailed builds it with the request's seqNo as the result code.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.EngineCallback;

class ReportFailureCaller implements CallbackHelper.Caller<EngineCallback> {
    final StatReportEngine engine;
    final int resultCode;
    final int errorCode;

    ReportFailureCaller(StatReportEngine engine, int resultCode, int errorCode) {
        this.engine = engine;
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    @Override
    public void call(EngineCallback callback) {
        callback.onReportFinish(resultCode, errorCode);
    }
}
