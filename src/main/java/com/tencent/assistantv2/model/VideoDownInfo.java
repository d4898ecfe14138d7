/*
 * Mutable record for one video download: identity and URLs, file names and paths, timestamps, the
 * downState lifecycle, and a DownloadProgressStats that getProgressPercent reads. create stamps
 * createTime on a new entry. checkDownloaded and validateSavedFile tie the state to whether a file
 * exists on disk. The first promotes the entry to SUCC when its file is found. The second returns
 * false and zeroes the downloaded size when a SUCC entry's file has gone. pauseIfActive moves only
 * queued or downloading entries to PAUSED.
 */
package com.tencent.assistantv2.model;

import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistantv2.st.model.StatInfo;

import java.io.File;

public class VideoDownInfo {

    public String name;

    public String desc;

    public String downUrl;

    public String videoSaveName;

    public String videoId;

    public String coverUrl;

    public long fileSize;

    public String cpName;

    public long createTime;

    public long finishTime;

    public String downloadingPath;

    public String savePath;

    public VideoDownInfo.VideoDownState downState = VideoDownInfo.VideoDownState.INIT;

    public String openPackageName;

    public String openActivity;

    public String openUri;

    public int minVersionCode;

    public String playerName;

    public String extraParams;

    public int errorCode = 0;

    public DownloadProgressStats videoDownResponse = new DownloadProgressStats();

    public StatInfo statInfo;

    public VideoDownInfo() {
        this.statInfo = new StatInfo();
    }

    public String getVideoDir() {
        return FileUtil.getDynamicVideoDir();
    }

    /**
     * Returns 1, never 0, both when totalSize is not above 0 and when the computed share truncates
     * to 0, so a started download never shows 0 percent; e.g. 5 of 1000 bytes gives 0.5, which is
     * cast to 0 and shown as 1.
     */
    public int getProgressPercent() {
        int value = 1;
        if (this.videoDownResponse.totalSize > 0) {
            // The math is done in double and the cast truncates toward zero, so 999 of 1000 bytes
            // gives 99, not 100.
            value = (int) ((((double) this.videoDownResponse.downloadedSize) * 100.0D) / ((double) this.videoDownResponse.totalSize));
            if (value == 0)
                value = 1;
        }
        return value;
    }

    public boolean checkDownloaded() {
        // Looks only in the dynamic video directory under videoSaveName; downloadingPath and the
        // current savePath are not consulted.
        String filePath = getVideoDir() + File.separator + this.videoSaveName;
        if (FileUtil.isFileExists(filePath)) {
            this.savePath = filePath;
            // On a hit, finishTime becomes the time of this check rather than of the real download
            // end, and any earlier errorCode is cleared.
            this.finishTime = System.currentTimeMillis();
            this.downState = VideoDownInfo.VideoDownState.SUCC;
            this.errorCode = 0;
            return true;
        } else {
            return false;
        }
    }

    public void pauseIfActive() {
        if (this.downState == VideoDownInfo.VideoDownState.DOWNLOADING || this.downState == VideoDownInfo.VideoDownState.QUEUING) {
            this.downState = VideoDownInfo.VideoDownState.PAUSED;
        }
    }

    public static VideoDownInfo create(String videoId, String videoName, String downUrl, String videoSaveName, long fileSize, String openPackageName) {
        VideoDownInfo info = new VideoDownInfo();
        info.name = videoName;
        info.downUrl = downUrl;
        info.videoSaveName = videoSaveName;
        info.videoId = videoId;
        info.fileSize = fileSize;
        info.openPackageName = openPackageName;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    public boolean validateSavedFile() {
        if (this.downState == VideoDownInfo.VideoDownState.SUCC) {
            // Only SUCC entries are checked, and savePath must be set by then, since constructing
            // a File from a null path throws.
            File savedFile = new File(this.savePath);
            if (!savedFile.exists()) {
                // Zeroing downloadedSize makes getProgressPercent fall back to 1, while downState
                // stays SUCC; the caller decides what to do about the missing file.
                if (this.videoDownResponse != null) {
                    this.videoDownResponse.downloadedSize = 0;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "VideoDownInfo{" +
                "name='" + this.name + '\'' +
                ", desc='" + this.desc + '\'' +
                ", downUrl='" + this.downUrl + '\'' +
                ", videoSaveName='" + this.videoSaveName + '\'' +
                ", videoId='" + this.videoId + '\'' +
                ", coverUrl='" + this.coverUrl + '\'' +
                ", fileSize=" + this.fileSize +
                ", cpName='" + this.cpName + '\'' +
                ", createTime=" + this.createTime +
                ", finishTime=" + this.finishTime +
                ", downloadingPath='" + this.downloadingPath + '\'' +
                ", savePath='" + this.savePath + '\'' +
                ", downState=" + this.downState +
                ", openPackageName='" + this.openPackageName + '\'' +
                ", openActivity='" + this.openActivity + '\'' +
                ", openUri='" + this.openUri + '\'' +
                ", minVersionCode=" + this.minVersionCode +
                ", playerName='" + this.playerName + '\'' +
                ", extraParams='" + this.extraParams + '\'' +
                ", errorCode=" + this.errorCode +
                ", videoDownResponse=" + this.videoDownResponse +
                '}' ;
    }

    /** Where a video download stands; stored by ordinal, so the order stays. */
    public enum VideoDownState {
        INIT, QUEUING, DOWNLOADING, PAUSED, FAIL, SUCC
    }
}
