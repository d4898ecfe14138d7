/*
 * Reports a download's statistics record and then resumes that download through DownloadUiManager.
 * The record and the download are each optional and are handled on their own, so a null record
 * still lets the download resume.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 任务说明：
 * 上报下载状态，并继续下载任务
 */
class DownloadStatReportTask implements Runnable {

    final DownloadActivity activity;

    final STInfoV2 stInfo;

    final DownloadInfo downloadTask;

    /**
     * When true, the report uses fixed action 900 and status "00" instead of values derived from
     * the download's current state.
     */
    final boolean useFixedAction;

    DownloadStatReportTask(DownloadActivity activity, STInfoV2 stInfo,
            boolean useFixedAction, DownloadInfo downloadTask) {
        super();
        this.activity = activity;
        this.stInfo = stInfo;
        this.useFixedAction = useFixedAction;
        this.downloadTask = downloadTask;
    }

    @Override
    public void run()
    {
        if(stInfo != null){
            // tmp refers to the same object as stInfo, so the action, status and immediate flag
            // set below stay on the caller's record.
            STInfoV2 tmp = stInfo;
            if(useFixedAction){
                tmp.actionId = 900;
                tmp.status = "00";
            }else{
                // Turns the download's current app state into both the action code and the status
                // string for the report.
                AppConst.AppState state = AppModelHelper.getDownloadState(downloadTask);
                tmp.actionId = STInfoUtils.getAppStateCode(state);
                tmp.status = STInfoUtils.getAppStatusStringByFlag(state, false);
            }
            tmp.isImmediately = true;
            StatReporter.reportSTInfo(tmp);
        }
        // Resuming happens after the report and does not depend on whether a record was given.
        if(downloadTask != null){
            DownloadUiManager.getInstance().resumeDownload(downloadTask);
        }
    }
    
}
