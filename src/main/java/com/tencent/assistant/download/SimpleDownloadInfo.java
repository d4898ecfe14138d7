/*
 * A base download record that holds state, type, URLs, paths, resource identity, size and
 * progress, with static helpers that turn progress into percentages and pick a total size. A
 * record starts in INIT with an empty URL and paths and fresh progress and stat objects.
 * DownloadInfo is a subtype and adds the fields that isResumable and getTotalBytes read.
 */
package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleDownloadInfo {

    /** Where a download is, from queued to installed. */
    public enum DownloadState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, SUCC, COMPLETE, INSTALLING, INSTALLED, DELETED, ILLEGAL
    }

    /** What a download fetches. */
    public enum DownloadType {
        APK, PLUGIN, VIDEO, FILE
    }

    /** Why a download was started: by the user, or by wise download or plug-in predownload. */
    public enum UIType {
        NORMAL, WISE_APP_UPDATE, WISE_SELF_UPDAET, PLUGIN_PREDOWNLOAD
    }

    public SimpleDownloadInfo.DownloadState downloadState = SimpleDownloadInfo.DownloadState.INIT;
    public SimpleDownloadInfo.DownloadType downloadType = null;
    public long lastUpdateTime = 0;
    public int updateIntervalMs = 2000;
    public String url = "";
    public String filePath = "";
    public String savePath = "";
    public long resourceId = 0;
    public long resourceVersion = 0;
    public List<String> extraUrls = new ArrayList();
    public String ticket;
    public int priority = 0;
    public String name;
    public long declaredSize = 0;
    public String extraInfo = "";
    public DownloadProgressInfo progress = new DownloadProgressInfo();
    public StatInfo statInfo = new StatInfo();

    public String getSavePath() {
        return this.savePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Truncates toward zero: 512 of 1024 bytes gives 50, and 1 of 3 gives 33. Returns 0 for a null
     * record or null progress.
     */
    public static int getProgressPercent(SimpleDownloadInfo info) {
        if (info != null && info.progress != null) {
            return (int) (((double) info.progress.downloadedBytes / info.progress.totalBytes) * 100.0d);
        }
        return 0;
    }

    /**
     * An unrounded version that returns 0.0 unless totalBytes is positive; 1 of 3 bytes gives
     * 33.33.
     */
    public static double getProgressPercentExact(SimpleDownloadInfo info) {
        if (info == null || info.progress == null || info.progress.totalBytes <= 0) {
            return 0.0d;
        }
        return ((double) info.progress.downloadedBytes / info.progress.totalBytes) * 100.0d;
    }

    /**
     * Example: with 333 of 1000 bytes, getProgressPercent gives 33, so a PAUSED record is
     * resumable only if progress.percent is above 33.
     */
    public static boolean isResumable(DownloadInfo info, AppConst.AppState state) {
        // Resumable only while DOWNLOADING or PAUSED, or FAIL with a known total, and only if
        // percent is above the whole-number percent.
        return (info == null || info.progress == null || state == null || (state != AppConst.AppState.DOWNLOADING && state != AppConst.AppState.PAUSED && (info.progress.totalBytes <= 0 || state != AppConst.AppState.FAIL))) ? false : info.progress.percent > getProgressPercent(info);
    }

    /**
     * Picks the first known size: progress.totalBytes when positive, otherwise sllFileSize when
     * the sll update flag is set, otherwise declaredSize. Returns 0 for a null record.
     */
    public static long getTotalBytes(DownloadInfo info) {
        if (info == null) {
            return 0L;
        }
        if (info.progress != null && info.progress.totalBytes > 0) {
            return info.progress.totalBytes;
        }
        if (info.isSllUpdateFlagSet()) {
            return info.sllFileSize;
        }
        return info.declaredSize;
    }
}
