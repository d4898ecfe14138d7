/*
 * A two-button confirmation dialog for a file download: the right button starts the download and
 * reports a stat, the left button only reports a stat, and cancelling does nothing. The right
 * button builds a CommonFileDownloadInfo from the activity's launch info and the string given at
 * construction, attaches the page's stat info and hands the result to the download task manager.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.manager.DownloadTaskManager;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Confirmation dialog for a file download. Only the right button starts it, and savePath is the
 * url it downloads.
 */
class DownloadConfirmDialogInfo extends AppConst.TwoBtnDialogInfo {
    final DownloadActivity activity;
    /**
     * Passed as the third argument to CommonFileDownloadInfo.create, after the launch info's url
     * ticket and call-from value.
     */
    final String savePath;

    DownloadConfirmDialogInfo(DownloadActivity downloadActivity, String str) {
        this.activity = downloadActivity;
        this.savePath = str;
    }

    @Override // com.tencent.assistant.AppConst.TwoBtnDialogInfo
    public void onCancell() {
    }

    @Override // com.tencent.assistant.AppConst.TwoBtnDialogInfo
    public void onLeftBtnClick() {
        // Both buttons report the same event id and page; only the index appended to slot "03"
        // differs, 1 here and 0 for the right button.
        StatReporter.reportSTInfo(new STInfoV2(20100205, STInfoUtils.appendIndex("03", 1), this.activity.getActivityPageId(), "-1", 200));
    }

    @Override // com.tencent.assistant.AppConst.TwoBtnDialogInfo
    public void onRightBtnClick() {
        CommonFileDownloadInfo fileInfo = CommonFileDownloadInfo.create(this.activity.launchInfo.getUrlTicket(), this.activity.launchInfo.getCallFrom(), this.savePath);
        if (Global.ASSISTANT_DEBUG) {
            XLog.d("DownloadActivity", "confirm startDownload file info:" + fileInfo);
        }
        // Stat info is set before startDownload is called, so it is already on the object the
        // manager receives.
        fileInfo.statInfo = STInfoUtils.toStatInfo(STInfoBuilder.buildSTInfo(this.activity, 900));
        DownloadTaskManager.getInstance().startDownload(fileInfo);
        // The report follows the start call, so it is sent only if startDownload returns without
        // throwing.
        StatReporter.reportSTInfo(new STInfoV2(20100205, STInfoUtils.appendIndex("03", 0), this.activity.getActivityPageId(), "-1", 200));
    }
}
