package com.tencent.assistantv2.mediadownload;

import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.model.VideoDownInfo.VideoDownState;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.downloadsdk.TaskStrategy;

/**
 * Hears the download SDK about the video tasks and moves each video's state and progress along; a failure
 * for lack of space (-12) shows the space-not-enough dialog.
 */
class SpaceCheckCallback implements TaskStrategy {

    final VideoDownloadManager owner;

    SpaceCheckCallback(VideoDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskAlreadyCompleted(int taskType, String taskId, String savePath) {
        onTaskSucceed(taskType, taskId, savePath, null);
    }

    @Override
    public void onTaskStarted(int taskType, String taskId) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null) {
            info.downState = VideoDownState.DOWNLOADING;
            this.owner.send(1139, info);
        }
    }

    @Override
    public void onTaskSizeDetermined(int taskType, String taskId, long length, String savePath, String contentType) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null) {
            info.fileSize = length;
            info.videoDownResponse.totalSize = length;
            this.owner.save(info);
            this.owner.send(1140, info);
        }
    }

    @Override
    public void onTaskReceived(int taskType, String taskId, long totalLength, long receivedLength, double speed) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null) {
            info.videoDownResponse.totalSize = totalLength;
            info.videoDownResponse.downloadedSize = receivedLength;
            this.owner.send(1140, info);
        }
    }

    @Override
    public void onTaskSucceed(int taskType, String taskId, String savePath, String url) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null) {
            info.savePath = savePath;
            info.downState = VideoDownState.SUCC;
            info.errorCode = 0;
            info.finishTime = System.currentTimeMillis();
            info.videoDownResponse.downloadedSize = info.videoDownResponse.totalSize;
            this.owner.save(info);
            this.owner.send(1143, info);
            this.owner.startQueued();
        }
    }

    @Override
    public void onTaskFailed(int taskType, String taskId, int errorCode, byte[] data, String savePath) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null) {
            info.downState = VideoDownState.FAIL;
            info.errorCode = errorCode;
            this.owner.save(info);
            this.owner.send(1142, info);
            this.owner.startQueued();
        }
        if (errorCode == -12) {
            TemporaryThreadManager.get().start(new SpaceNotEnoughTask(this));
        }
    }

    @Override
    public void onTaskFileCreated(int taskType, String taskId, String detail) {
        // The save name is chosen before the task starts, so nothing changes here.
    }

    @Override
    public void onTaskPaused(int taskType, String taskId) {
        VideoDownInfo info = this.owner.getVideoDownInfo(taskId);
        if (info != null && info.downState == VideoDownState.DOWNLOADING) {
            info.downState = VideoDownState.PAUSED;
            this.owner.save(info);
            this.owner.send(1141, info);
        }
    }
}
