package com.tencent.assistantv2.mediadownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;
import com.tencent.assistantv2.db.table.VideoDownInfoTable;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.model.VideoDownInfo.VideoDownState;
import com.tencent.downloadsdk.DownloadManager;
import com.tencent.downloadsdk.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps every video download in a map keyed by videoId, mirrors each change into VideoDownInfoTable, runs
 * the downloads through the download SDK and opens finished videos in their player app. State changes go out
 * as UI events: 1144 new, 1146 queued, 1139 started, 1140 progress, 1141 paused, 1142 failed, 1143 done,
 * 1145 deleted.
 */
public class VideoDownloadManager {

    /** The download SDK's task type for videos. */
    public static final int VIDEO_TASK_TYPE = 101;

    /** Video downloads allowed to run at once; more are queued. */
    private static final int MAX_RUNNING = 2;

    private static VideoDownloadManager instance;

    final Map<String, VideoDownInfo> videoMap = new ConcurrentHashMap<String, VideoDownInfo>();
    final VideoDownInfoTable table = new VideoDownInfoTable();
    final EventDispatcher eventDispatcher = AstApp.getInstance().getEventDispatcher();
    final InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();
    private final SpaceCheckCallback taskListener = new SpaceCheckCallback(this);

    public static synchronized VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    /**
     * Loads the stored downloads; nothing is running after a restart, so active ones come back paused.
     */
    private VideoDownloadManager() {
        List<VideoDownInfo> stored = this.table.queryAll();
        if (stored != null) {
            for (VideoDownInfo info : stored) {
                if (info != null && !TextUtils.isEmpty(info.videoId)) {
                    info.pauseIfActive();
                    this.videoMap.put(info.videoId, info);
                }
            }
        }
    }

    void send(int event, VideoDownInfo info) {
        this.eventDispatcher.sendMessage(this.eventDispatcher.obtainMessage(event, info));
    }

    void save(VideoDownInfo info) {
        this.table.insert(info);
    }

    public VideoDownInfo getVideoDownInfo(String videoId) {
        return videoId == null ? null : this.videoMap.get(videoId);
    }

    public VideoDownInfo queryDownloadInfo(String videoId) {
        return getVideoDownInfo(videoId);
    }

    public List<VideoDownInfo> getDownloadList() {
        return new ArrayList<VideoDownInfo>(this.videoMap.values());
    }

    public List<VideoDownInfo> getAllVideoDownInfos() {
        return getDownloadList();
    }

    public List<VideoDownInfo> getTaskList() {
        return getDownloadList();
    }

    /**
     * The downloads that are running or waiting to run.
     */
    public List<VideoDownInfo> getDownloadingVideos() {
        List<VideoDownInfo> result = new ArrayList<VideoDownInfo>();
        for (VideoDownInfo info : this.videoMap.values()) {
            if (info.downState == VideoDownState.DOWNLOADING || info.downState == VideoDownState.QUEUING) {
                result.add(info);
            }
        }
        return result;
    }

    private int runningCount() {
        int n = 0;
        for (VideoDownInfo info : this.videoMap.values()) {
            if (info.downState == VideoDownState.DOWNLOADING) {
                n++;
            }
        }
        return n;
    }

    public boolean addDownload(VideoDownInfo info) {
        return startDownload(info);
    }

    /**
     * Starts (or queues) a download; false for an entry without id or address. A finished video whose file
     * is still there is not downloaded again.
     */
    public boolean startDownload(VideoDownInfo info) {
        if (info == null || TextUtils.isEmpty(info.videoId) || TextUtils.isEmpty(info.downUrl)) {
            return false;
        }
        if (info.checkDownloaded()) {
            this.videoMap.put(info.videoId, info);
            save(info);
            send(1143, info);
            return true;
        }
        boolean isNew = !this.videoMap.containsKey(info.videoId);
        this.videoMap.put(info.videoId, info);
        if (isNew) {
            info.createTime = System.currentTimeMillis();
            send(1144, info);
        }
        if (runningCount() >= MAX_RUNNING) {
            info.downState = VideoDownState.QUEUING;
            save(info);
            send(1146, info);
            return true;
        }
        List<String> urls = new ArrayList<String>(1);
        urls.add(info.downUrl);
        DownloadTask task = new DownloadTask(VIDEO_TASK_TYPE, info.videoId, 0L, 0L, info.getVideoDir(),
                info.videoSaveName, urls, null);
        info.downloadingPath = task.getFilePath();
        task.postSegment(this.taskListener);
        info.downState = VideoDownState.DOWNLOADING;
        info.errorCode = 0;
        save(info);
        DownloadManager.getInstance().addTask(task);
        send(1139, info);
        return true;
    }

    public void resumeDownload(VideoDownInfo info) {
        if (info != null && (info.downState == VideoDownState.PAUSED || info.downState == VideoDownState.QUEUING)) {
            startDownload(info);
        }
    }

    public void retryDownload(VideoDownInfo info) {
        if (info != null && info.downState == VideoDownState.FAIL) {
            startDownload(info);
        }
    }

    public void resumeAllAsync() {
        TemporaryThreadManager.get().start(new ResumeAllTask(this));
    }

    public void retryFailedAsync() {
        TemporaryThreadManager.get().start(new RetryFailedTask(this));
    }

    /**
     * Only a running or queued download is paused.
     */
    public void pauseDownload(String videoId) {
        VideoDownInfo info = getVideoDownInfo(videoId);
        if (info == null) {
            return;
        }
        DownloadManager.getInstance().pauseTask(VIDEO_TASK_TYPE, videoId);
        if (info.downState == VideoDownState.DOWNLOADING || info.downState == VideoDownState.QUEUING) {
            info.pauseIfActive();
            save(info);
            send(1141, info);
            startQueued();
        }
    }

    public void cancelDownload(String videoId) {
        pauseDownload(videoId);
    }

    /**
     * Starts the oldest queued download once a place is free.
     */
    void startQueued() {
        if (runningCount() >= MAX_RUNNING) {
            return;
        }
        VideoDownInfo next = null;
        for (VideoDownInfo info : this.videoMap.values()) {
            if (info.downState == VideoDownState.QUEUING && (next == null || info.createTime < next.createTime)) {
                next = info;
            }
        }
        if (next != null) {
            next.downState = VideoDownState.PAUSED;
            startDownload(next);
        }
    }

    /**
     * Removes the download and its record; the file goes too when deleteFile is set. False for an unknown id.
     */
    public boolean deleteVideo(String videoId, boolean deleteFile) {
        VideoDownInfo info = videoId == null ? null : this.videoMap.remove(videoId);
        if (info == null) {
            return false;
        }
        DownloadManager.getInstance().cancelTask(VIDEO_TASK_TYPE, videoId);
        this.table.deleteByVideoId(videoId);
        if (deleteFile) {
            FileUtil.deleteFile(info.savePath);
            FileUtil.deleteFile(info.downloadingPath);
        }
        send(1145, info);
        startQueued();
        return true;
    }

    public boolean deleteVideo(String videoId) {
        return deleteVideo(videoId, true);
    }

    public boolean deleteDownload(String videoId) {
        return deleteVideo(videoId, true);
    }

    /**
     * Drops the entry but keeps the file, so a fresh download of the same video can start.
     */
    public boolean removeVideo(String videoId) {
        return deleteVideo(videoId, false);
    }

    /**
     * 0 when the video's player is installed in the version it needs, -2 when it is missing and -3 when it is
     * too old. A video without a player opens in any app and passes.
     */
    public int checkCondition(VideoDownInfo info) {
        if (info == null || TextUtils.isEmpty(info.openPackageName)) {
            return 0;
        }
        LocalApkInfo player = ApkResourceManager.getInstance().getInstalledApkInfo(info.openPackageName);
        if (player == null) {
            return -2;
        }
        if (player.mVersionCode < info.minVersionCode) {
            return -3;
        }
        return 0;
    }

    /**
     * Opens a finished video in its player: 0 when started, -2 or -3 as checkCondition says, -4 when the
     * file is gone, -1 when no app takes it.
     */
    public int openVideo(Context context, VideoDownInfo info) {
        if (info == null || !info.validateSavedFile()) {
            return -4;
        }
        int condition = checkCondition(info);
        if (condition != 0) {
            return condition;
        }
        try {
            Intent intent;
            if (!TextUtils.isEmpty(info.openUri)) {
                intent = Intent.parseUri(info.openUri.replace("${video_path}", Uri.encode(info.savePath)),
                        Intent.URI_INTENT_SCHEME);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(info.savePath)), "video/*");
            }
            if (!TextUtils.isEmpty(info.openPackageName)) {
                intent.setPackage(info.openPackageName);
                if (!TextUtils.isEmpty(info.openActivity)) {
                    intent.setComponent(new ComponentName(info.openPackageName, info.openActivity));
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
