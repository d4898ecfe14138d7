/*
 * The Runnable that StatReportEngine posts to the UI thread, which hands the stored caller back to
 * the engine's notifyDataChanged when it runs.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.module.callback.CallbackHelper;

class ReportMainThreadTask implements Runnable {

    final StatReportEngine engine;
    final CallbackHelper.Caller caller;

    ReportMainThreadTask(StatReportEngine engine, CallbackHelper.Caller caller) {
        this.engine = engine;
        this.caller = caller;
    }

    @Override
    public void run() {
        engine.notifyDataChanged(caller);
    }

}
