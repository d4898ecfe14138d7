package com.tencent.assistant.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** Update all, from the update list of an app started with older catalog apps installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListViewTest {

    /** The APK size the catalog gives each package. */
    private static Map<String, Long> catalogSizes() {
        Map<String, Long> sizes = new HashMap<String, Long>();
        try (Scanner catalog = new Scanner(AppServer.class.getResourceAsStream("/server/catalog.tsv"), "UTF-8")) {
            while (catalog.hasNextLine()) {
                String[] f = catalog.nextLine().split("\t");
                if (f[0].equals("app")) {
                    sizes.put(f[2], Long.parseLong(f[6]));
                }
            }
        }
        return sizes;
    }

    private static File downloaded(String packageName) {
        for (DownloadInfo info : DownloadProxy.getInstance().getDownloadInfoList(SimpleDownloadInfo.DownloadType.APK)) {
            if (packageName.equals(info.packageName) && info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                return new File(info.filePath);
            }
        }
        return null;
    }

    @Test
    public void updateAllDownloadsEachUpdatesApk() throws Exception {
        AppServer.start();
        TestAppStart.phone();
        String[] updates = {"org.example.notes", "org.example.torch"};
        for (String packageName : updates) {
            TestAppStart.install(packageName, 1);
        }

        // The app starts from the launcher; its startup asks the server for the installed apps' updates.
        TestAppStart.launch(() -> AppUpdateInfoEngine.getInstance().getUpdateInfos().size() == updates.length);
        assertEquals(updates.length, AppUpdateInfoEngine.getInstance().getUpdateInfos().size());

        // The manager page opens the update list; 全部更新 asks, and its confirm button starts the downloads.
        Context context = RuntimeEnvironment.getApplication();
        UpdateListActivity list = (UpdateListActivity) TestAppStart.open(new Intent(context, UpdateListActivity.class).putExtra("preActivityTagName", 2010));
        TestAppStart.waitFor(1, () -> false);
        list.findViewById(R.id.button_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(TestAppStart.waitFor(30, () -> downloaded(updates[0]) != null && downloaded(updates[1]) != null));
        Map<String, Long> sizes = catalogSizes();
        for (String packageName : updates) {
            assertEquals(sizes.get(packageName).longValue(), downloaded(packageName).length());
        }
    }
}
