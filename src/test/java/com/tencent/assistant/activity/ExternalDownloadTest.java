package com.tencent.assistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Another app's tmast://download link, tapped while the app is not running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ExternalDownloadTest {

    /** Opens the link as Android delivers it and follows the app to the screen it settles on. */
    private static Activity follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity[] screen = {TestAppStart.open(view)};
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent next = DownloadScreens.nextStarted();
            try {
                screen[0] = next == null ? screen[0] : TestAppStart.open(next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return screen[0] instanceof DownloadActivity;
        }));
        return screen[0];
    }

    @Test
    public void packageRequestWithAutoStartDownloadsOnAColdStart() throws Exception {
        AppServer server = AppServer.start();
        DownloadScreens.phone();
        Activity manager = follow("tmast://download?pname=org.example.fruitline&sourceflags=1");
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(manager.getWindow().getDecorView(), "Fruit Line") != null));
        DownloadProxy proxy = DownloadProxy.getInstance();
        assertTrue(TestAppStart.waitFor(20, () -> proxy.getDownloadInfo("org.example.fruitline") != null
                && proxy.getDownloadInfo("org.example.fruitline").downloadState == DownloadState.SUCC));
        assertTrue(TestAppStart.waitFor(5, () -> !TestAppStart.shows(manager.getWindow().getDecorView(), "正在创建任务…")));
        DownloadInfo info = proxy.getDownloadInfo("org.example.fruitline");
        assertArrayEquals(DownloadScreens.served(server.getPort(), "apk/2002_14.apk"), Files.readAllBytes(new File(info.filePath).toPath()));
    }
}
