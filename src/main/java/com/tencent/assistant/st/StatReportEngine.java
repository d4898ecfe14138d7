/*
 * Sends StatReportRequests through BaseEngine and turns each outcome into a success or failure
 * caller that goes to registered callbacks by way of notifyDataChanged. The main-thread variant
 * wraps the caller in a ReportMainThreadTask, which calls notifyDataChanged on the UI thread.
 */
package com.tencent.assistant.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.EngineCallback;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.protocol.jce.StatReportRequest;

import java.util.ArrayList;

public class StatReportEngine extends BaseEngine<EngineCallback> {

    public int reportStats(ArrayList<StatReportItem> usageStatList) {
        StatReportRequest request = new StatReportRequest();
        request.items = usageStatList;
        // Returns whatever BaseEngine.send returns; the result callbacks pass their own seqNo on
        // as the result code.
        return send(request);
    }

    @Override
    protected void onRequestSuccessed(int seqNo, JceStruct request, JceStruct response) {
        ReportSuccessCaller caller = new ReportSuccessCaller(this, seqNo);
        notifyDataChanged(caller);
    }

    @Override
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
        ReportFailureCaller caller = new ReportFailureCaller(this, seqNo, errorCode);
        notifyDataChanged(caller);
    }

    @Override
    public void notifyDataChangedInMainThread(CallbackHelper.Caller<EngineCallback> caller) {
        ReportMainThreadTask task = new ReportMainThreadTask(this, caller);
        runOnUiThread(task);
    }

}
