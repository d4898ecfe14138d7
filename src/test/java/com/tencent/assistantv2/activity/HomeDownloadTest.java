package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** From the app's start: 下载 on a home feed app, pause, resume, and the file is the server's APK. */
@RunWith(RobolectricTestRunner.class)
public class HomeDownloadTest {

    @Test
    public void downloadPausesKeepingItsBytesAndResumesToTheServersApk() throws Exception {
        AppServer server = AppServer.start();
        DownloadScreens.phone();
        Activity home = DownloadScreens.startApp();
        assertTrue(home instanceof MainActivity);
        View root = home.getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(root, "Bubble Pop") != null));
        DownloadButton button = DownloadScreens.inRow(root, "Bubble Pop", DownloadButton.class);

        button.performClick();
        DownloadProxy proxy = DownloadProxy.getInstance();
        assertTrue(TestAppStart.waitFor(20, () -> proxy.getDownloadInfo("org.example.bubblepop") != null
                && proxy.getDownloadInfo("org.example.bubblepop").progress.downloadedBytes > 30000));
        DownloadInfo info = proxy.getDownloadInfo("org.example.bubblepop");
        button.performClick();
        // The button learns the state through posted events, so its word can follow a moment later.
        assertTrue(TestAppStart.waitFor(20, () -> info.downloadState == DownloadState.PAUSED
                && "继续".equals(button.getText().toString())));
        long kept = info.progress.downloadedBytes;
        Thread.sleep(500);
        assertEquals(kept, info.progress.downloadedBytes);

        // Resumed, it goes on from the bytes it kept.
        long[] least = {Long.MAX_VALUE};
        button.performClick();
        assertTrue(TestAppStart.waitFor(20, () -> {
            if (info.downloadState == DownloadState.DOWNLOADING) {
                least[0] = Math.min(least[0], info.progress.downloadedBytes);
            }
            return info.downloadState == DownloadState.SUCC;
        }));
        assertTrue(least[0] >= kept);
        assertArrayEquals(DownloadScreens.served(server.getPort(), "apk/2001_5.apk"),
                Files.readAllBytes(new File(info.filePath).toPath()));
    }
}
