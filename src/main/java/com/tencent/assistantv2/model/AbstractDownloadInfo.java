package com.tencent.assistantv2.model;

import com.tencent.assistantv2.st.model.StatInfo;

import java.io.File;

/**
 * What every non-app download keeps: its id and source, where it is written, its state and progress.
 */
public abstract class AbstractDownloadInfo {

    /** Where a download stands; stored by ordinal, so the order stays. */
    public enum DownState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, SUCC, DELETE, WAITTING_FOR_WIFI
    }

    public String downloadId;
    public String url;
    public long fileSize;
    public long createTime;
    public long finishTime;
    public String downloadingPath;
    public String savePath;
    public DownState downState = DownState.INIT;
    public int errorCode = 0;
    public long resourceId;
    public long resourceVersion;
    public StatInfo statInfo = new StatInfo();
    public DownloadProgressInfo progressInfo = new DownloadProgressInfo();

    /** The folder the finished file is written to. */
    public abstract String getSaveDir();

    /** The download SDK's task type for this kind of download. */
    public abstract int getDownloadType();

    /** The name shown for this download. */
    public abstract String getName();

    /**
     * Whole percent done; 0 before the size is known.
     */
    public int getProgressPercent() {
        if (this.progressInfo == null || this.progressInfo.totalSize <= 0) {
            return 0;
        }
        return (int) (this.progressInfo.downloadedSize * 100 / this.progressInfo.totalSize);
    }

    public boolean isDownloadSucceed() {
        return this.downState == DownState.SUCC;
    }

    /**
     * True when the finished file is still where it was saved.
     */
    public boolean isFileDownloaded() {
        return this.savePath != null && new File(this.savePath).exists();
    }

    /**
     * After a restart nothing is running: a download that was active is paused, and a finished one whose
     * file is gone starts over.
     */
    public void restoreState() {
        if (this.downState == DownState.DOWNLOADING || this.downState == DownState.QUEUING) {
            this.downState = DownState.PAUSED;
        } else if (this.downState == DownState.SUCC && !isFileDownloaded()) {
            this.downState = DownState.INIT;
            if (this.progressInfo != null) {
                this.progressInfo.downloadedSize = 0;
            }
        }
    }
}
