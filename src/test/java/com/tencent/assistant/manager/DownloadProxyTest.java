package com.tencent.assistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The download queue keeps its tasks in the download database across proxies.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProxyTest {

    private static DownloadInfo apk(String packageName, int versionCode) {
        DownloadInfo info = new DownloadInfo();
        info.downloadType = DownloadType.APK;
        info.ticket = packageName;
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.url = "http://127.0.0.1:1/" + packageName + ".apk";
        info.progress.downloadedBytes = 100;
        info.progress.totalBytes = 400;
        return info;
    }

    @Test
    public void taskOutlivesTheProxy() {
        DownloadInfo info = apk("com.example.kept", 7);
        info.downloadState = DownloadState.DOWNLOADING;
        new DownloadProxy().saveDownloadInfo(info);

        DownloadInfo loaded = new DownloadProxy().getDownloadInfo("com.example.kept");
        assertNotNull(loaded);
        assertEquals(7, loaded.versionCode);
        assertEquals(100, loaded.progress.downloadedBytes);
        assertEquals(400, loaded.progress.totalBytes);
        // a download cut off by the end of the process comes back paused
        assertEquals(DownloadState.PAUSED, loaded.downloadState);
    }

    @Test
    public void deletedTaskStaysDeleted() {
        DownloadProxy proxy = new DownloadProxy();
        proxy.saveDownloadInfo(apk("com.example.gone", 1));
        proxy.deleteDownloadInfo("com.example.gone", false);
        assertNull(new DownloadProxy().getDownloadInfo("com.example.gone"));
    }

    @Test
    public void startTaskStartsItsPausedDownloads() {
        DownloadProxy proxy = new DownloadProxy();
        DownloadInfo info = apk("com.example.started", 1);
        info.downloadState = DownloadState.PAUSED;
        proxy.saveDownloadInfo(info);

        new DownloadStartTask(proxy, Collections.singletonList(info)).run();
        assertNotEquals(DownloadState.PAUSED, proxy.getDownloadInfo("com.example.started").downloadState);
    }
}
