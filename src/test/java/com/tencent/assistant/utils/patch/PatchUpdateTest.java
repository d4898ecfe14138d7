package com.tencent.assistant.utils.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** An installed older version updates through the server's patch; the merged file is the new APK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PatchUpdateTest {

    @Test
    public void updateFromThePatchGivesTheNewApk() throws Exception {
        AppServer server = AppServer.start();
        DownloadScreens.phone();
        Context app = RuntimeEnvironment.getApplication();
        // Version 11 of Pocket Notes is installed, from the catalog's APK of that version.
        File installed = new File(app.getFilesDir(), "installed/org.example.notes.apk");
        installed.getParentFile().mkdirs();
        Files.write(installed.toPath(), DownloadScreens.served(server.getPort(), "apk/1001_11.apk"));
        PackageInfo notes = app.getPackageManager().getPackageArchiveInfo(installed.getPath(), 0);
        notes.applicationInfo.sourceDir = installed.getPath();
        notes.signatures = new Signature[] {new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(notes);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes")));

        // The app starts, checks for updates, and the person opens the update list.
        DownloadScreens.startApp();
        View list = TestAppStart.open(new Intent(app, UpdateListActivity.class)).getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(list, "Pocket Notes") != null));
        // The row offers the patch at its own size.
        byte[] patch = DownloadScreens.served(server.getPort(), "patch/1001_11_12.patch");
        assertTrue(DownloadScreens.text(list, StorageSizeFormatter.formatSize(patch.length)) != null);
        DownloadScreens.inRow(list, "Pocket Notes", DownloadButton.class).performClick();

        DownloadProxy proxy = DownloadProxy.getInstance();
        assertTrue(TestAppStart.waitFor(20, () -> proxy.getDownloadInfo("org.example.notes") != null
                && proxy.getDownloadInfo("org.example.notes").downloadState == DownloadState.SUCC));
        DownloadInfo info = proxy.getDownloadInfo("org.example.notes");
        // What came over the network was the patch, and the merge made the new version's APK.
        assertTrue(info.savePath.endsWith(".patch"));
        assertArrayEquals(DownloadScreens.served(server.getPort(), "apk/1001_12.apk"), Files.readAllBytes(new File(info.filePath).toPath()));
    }
}
