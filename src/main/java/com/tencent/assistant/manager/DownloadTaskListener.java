/*
 * Receives download-engine callbacks keyed by ticket and looks up the matching DownloadInfo
 * through the proxy. It updates that task's state, error code, path and progress, then fans the
 * change out: proxy state notification, listener.onTaskUpdated, a Qube theme update for theme
 * tasks, and UI handler messages. Callbacks for unknown tickets change no task state; only
 * onTaskFailed still starts follow-up work for them. Progress and success callbacks reset the
 * "key_space_clean_has_run_clean" setting to false.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadProgressInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.downloadsdk.TaskStrategy;

class DownloadTaskListener implements TaskStrategy {
    /**
     * Source of task lookups, uiHandler, listener and the retry check; DownloadSpaceDialogTask
     * also reaches the dialog manager through this field.
     */
    final DownloadProxy downloadProxy;

    DownloadTaskListener(DownloadProxy proxy) {
        this.downloadProxy = proxy;
    }

    /**
     * Treated like a success, but progress is left as is and the space-clean setting is not reset.
     * Task types other than APK and PLUGIN keep their current state.
     */
    @Override
    public void onTaskAlreadyCompleted(int engineType, String ticket, String filePath) {
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskAlreadyCompleted.type:" + engineType + ",ticketid:" + ticket + ",savePath:" + filePath);
        }
        DownloadInfo devInfo = this.downloadProxy.getTask(ticket);
        if (devInfo != null) {
            DownloadUiManager.getInstance().pendingActions.remove(ticket);
            devInfo.setDownloadPath(filePath);
            // APK ends in COMPLETE (still to be resolved) and PLUGIN in SUCC; the notification
            // below reports the state the task is in.
            if (devInfo.downloadType == SimpleDownloadInfo.DownloadType.APK) {
                devInfo.downloadState = SimpleDownloadInfo.DownloadState.COMPLETE;
            } else if (devInfo.downloadType == SimpleDownloadInfo.DownloadType.PLUGIN) {
                devInfo.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
            }
            devInfo.errorCode = 0;
            this.downloadProxy.notifyDownloadStateChanged(devInfo, devInfo.downloadState);
            this.downloadProxy.listener.onTaskUpdated(devInfo);
            if (QubeManager.getInstance().isQubeTheme(devInfo)) {
                QubeManager.getInstance().updateThemeDownloadState(devInfo);
            }
        }
    }

    /**
     * Marks the task DOWNLOADING and clears its error. Only APK tasks send message 1002 with the
     * ticket, and no proxy state notification is made here.
     */
    @Override
    public void onTaskStarted(int engineType, String ticket) {
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskStarted.type:" + engineType + ",ticketid:" + ticket);
        }
        DownloadInfo downloadInfo = this.downloadProxy.getTask(ticket);
        if (downloadInfo != null) {
            DownloadUiManager.getInstance().pendingActions.remove(ticket);
            downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
            downloadInfo.errorCode = 0;
            if (downloadInfo.downloadType == SimpleDownloadInfo.DownloadType.APK) {
                this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1002, ticket));
            }
            this.downloadProxy.listener.onTaskUpdated(downloadInfo);
            if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
                QubeManager.getInstance().updateThemeDownloadState(downloadInfo);
            }
        }
    }

    /**
     * Sets totalBytes only while no positive total is known, creating the progress object if
     * needed. For example, a total of 0 becomes fileSize, while an existing 1024 is kept; filePath
     * and mGuid are not used.
     */
    @Override
    public void onTaskSizeDetermined(int engineType, String ticket, long fileSize, String filePath, String mGuid) {
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskSizeDetermined.type:" + engineType + ",ticketid:" + ticket + ",length:" + fileSize);
        }
        DownloadInfo info = this.downloadProxy.getTask(ticket);
        if (info != null && (info.progress == null || info.progress.totalBytes <= 0)) {
            if (info.progress == null) {
                info.progress = new DownloadProgressInfo();
            }
            info.progress.totalBytes = fileSize;
        }
    }

    /**
     * Handles each progress chunk.
     */
    @Override
    public void onTaskReceived(int engineType, String ticket, long totalLength, long receivedLength, double speed) {
        DownloadInfo info = this.downloadProxy.getTask(ticket);
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskReceived.type:" + engineType + ",ticketid:" + ticket + ",totallength:" + totalLength + ",length:" + receivedLength + ",speed:" + speed);
        }
        if (info != null) {
            // For APK tasks, message 1004 goes out only on a transition into DOWNLOADING, not for
            // every chunk.
            if (info.downloadType == SimpleDownloadInfo.DownloadType.APK && info.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                this.downloadProxy.uiHandler.sendMessage(this.downloadProxy.uiHandler.obtainMessage(1004, ticket));
            }
            // The old state is captured before it is overwritten, so the Qube update below fires
            // once per transition instead of on every chunk.
            SimpleDownloadInfo.DownloadState oldState = info.downloadState;
            info.downloadState = SimpleDownloadInfo.DownloadState.DOWNLOADING;
            info.errorCode = 0;
            info.progress.downloadedBytes = receivedLength;
            info.progress.totalBytes = totalLength;
            // The cast truncates the speed, so 1536.9 is formatted as 1536.
            info.progress.speedText = StorageSizeFormatter.formatSize((long) speed);
            this.downloadProxy.notifyDownloadStateChanged(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
            if (QubeManager.getInstance().isQubeTheme(info) && oldState != info.downloadState) {
                QubeManager.getInstance().updateThemeDownloadState(info);
            }
            SettingsManager.getInstance().saveValue("key_space_clean_has_run_clean", Boolean.valueOf(false));
        }
    }

    /**
     * Like onTaskAlreadyCompleted, except that downloadedBytes is forced to totalBytes so progress
     * shows as full, and the space-clean setting is reset.
     */
    @Override
    public void onTaskSucceed(int engineType, String ticket, String filePath, String mGuid) {
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskSucceed.type:" + engineType + ",ticketid:" + ticket + ",savePath:" + filePath);
        }
        DownloadInfo devInfo = this.downloadProxy.getTask(ticket);
        if (devInfo != null) {
            DownloadUiManager.getInstance().pendingActions.remove(ticket);
            devInfo.setDownloadPath(filePath);
            if (devInfo.downloadType == SimpleDownloadInfo.DownloadType.APK) {
                devInfo.downloadState = SimpleDownloadInfo.DownloadState.COMPLETE;
            } else if (devInfo.downloadType == SimpleDownloadInfo.DownloadType.PLUGIN) {
                devInfo.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
            }
            devInfo.errorCode = 0;
            devInfo.progress.downloadedBytes = devInfo.progress.totalBytes;
            this.downloadProxy.notifyDownloadStateChanged(devInfo, devInfo.downloadState);
            this.downloadProxy.listener.onTaskUpdated(devInfo);
            if (QubeManager.getInstance().isQubeTheme(devInfo)) {
                QubeManager.getInstance().updateThemeDownloadState(devInfo);
            }
            SettingsManager.getInstance().saveValue("key_space_clean_has_run_clean", Boolean.valueOf(false));
        }
    }

    /**
     * Either hands the task back for a retry, or marks it FAIL and then picks at most one
     * follow-up action by result code.
     */
    @Override
    public void onTaskFailed(int engineType, String ticket, int resultCode, byte[] apkType, String savePath) {
        boolean isFileMissed = false;
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskFailed.type:" + engineType + ",ticketid:" + ticket + ",errorCode:" + resultCode + ",savePath:" + savePath);
        }
        DownloadInfo info = this.downloadProxy.getTask(ticket);
        if (info != null) {
            // some error codes are retried instead of being reported as a failure
            if (info.sllUpdate == 1 && ((resultCode < -400 && resultCode > -600) || resultCode == -10)) {
                DownloadUiManager.getInstance().retryFailedDownload(ticket);
                return;
            }
            DownloadUiManager.getInstance().pendingActions.remove(ticket);
            // Wise updates and plugin predownloads suppress the dialog, retry and path refresh
            // below.
            isFileMissed = info.isWiseUpdate();
            if (info.uiType == SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD) {
                isFileMissed = true;
            }
            info.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
            // This notification runs before errorCode is assigned, so it sees the previous code;
            // onTaskUpdated sees resultCode.
            this.downloadProxy.notifyDownloadStateChanged(info, SimpleDownloadInfo.DownloadState.FAIL);
            info.errorCode = resultCode;
            this.downloadProxy.listener.onTaskUpdated(info);
            if (QubeManager.getInstance().isQubeTheme(info)) {
                QubeManager.getInstance().updateThemeDownloadState(info);
            }
        }
        // With no task found, isFileMissed stays false, so follow-ups still run; for -12 the
        // dialog task then receives a null info. Only the first matching branch runs, and
        // tryRefreshPath runs whichever branch is taken.
        if (!isFileMissed) {
            if (resultCode == -12) {
                TemporaryThreadManager.get().start(new DownloadSpaceDialogTask(this, info));
            } else if (this.downloadProxy.isRetryableError(resultCode)) {
                TemporaryThreadManager.get().start(new RetryFailedDownloadsTask(this.downloadProxy));
            } else if (resultCode == -11) {
                ThreadHandlers.getMainHandler().post(new PostFunctionTask(this));
            }
            FileUtil.tryRefreshPath(resultCode);
        }
    }

    /**
     * pendingActions is cleared for any known task, but only a QUEUING or DOWNLOADING task moves
     * to PAUSED; a FAIL or COMPLETE task keeps its state and triggers no notifications.
     */
    @Override
    public void onTaskPaused(int engineType, String ticket) {
        if (Global.isDev()) {
            XLog.d("DownloadTag", "onTaskPaused.type:" + engineType + ",ticketid" + ticket);
        }
        DownloadInfo devInfo = this.downloadProxy.getTask(ticket);
        if (devInfo != null) {
            DownloadUiManager.getInstance().pendingActions.remove(ticket);
            if (devInfo.downloadState != SimpleDownloadInfo.DownloadState.QUEUING && devInfo.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING) {
                return;
            }
            devInfo.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
            devInfo.errorCode = 0;
            this.downloadProxy.notifyDownloadStateChanged(devInfo, SimpleDownloadInfo.DownloadState.PAUSED);
            this.downloadProxy.listener.onTaskUpdated(devInfo);
            if (QubeManager.getInstance().isQubeTheme(devInfo)) {
                QubeManager.getInstance().updateThemeDownloadState(devInfo);
            }
        }
    }

    /**
     * File creation needs no handling here.
     */
    @Override
    public void onTaskFileCreated(int engineType, String ticket, String filePath) {
    }
}
