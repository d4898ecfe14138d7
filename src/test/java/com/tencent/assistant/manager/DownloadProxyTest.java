package com.tencent.assistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
