package com.tencent.assistant.appbakcup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.tencent.assistant.TestAppStart;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistantv2.activity.AssistantTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /** The length of the app's finished download, or -1 while it is not finished. */
    private static long downloaded(String packageName) {
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfoByPackage(packageName);
        return info == null || info.downloadState != SimpleDownloadInfo.DownloadState.SUCC ? -1 : new File(info.getFilePath()).length();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void restoreDownloadsTheAppsTickedFromTheChosenDevice() throws Exception {
        AppServer.start();
        // A phone has room for the downloads; Robolectric's file system reports none until told.
        ShadowStatFs.registerStats(FileUtil.getDynamicAPKDir(), 100000, 100000, 100000);
        AssistantTabActivity centre = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        GridView grid = centre.findViewById(R.id.neck_gridview);
        View entry = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("app_backup".equals(grid.getChildAt(i).getTag(R.id.tma_st_tag_key_imei))) {
                entry = grid.getChildAt(i);
            }
        }
        grid.performItemClick(entry, grid.indexOfChild(entry), 0);

        assertTrue(TestAppStart.waitFor(20, () -> shown(DeviceListDialog.class) != null
                && TestAppStart.rowShowing(shown(DeviceListDialog.class).getWindow().getDecorView(), "Old Phone") != null));
        TestAppStart.rowShowing(shown(DeviceListDialog.class).getWindow().getDecorView(), "Old Phone").performClick();

        assertTrue(TestAppStart.waitFor(20, () -> shown(BackupApplistDialog.class) != null
                && TestAppStart.rowShowing(shown(BackupApplistDialog.class).getWindow().getDecorView(), "Music Box") != null));
        View apps = shown(BackupApplistDialog.class).getWindow().getDecorView();
        TestAppStart.rowShowing(apps, "Pocket Notes").performClick();
        TestAppStart.rowShowing(apps, "Music Box").performClick();
        TestAppStart.rowShowing(apps, "恢复所选应用").performClick();

        // Both ticked apps arrive whole from the server (the catalog's sizes); the unticked one is not fetched.
        assertTrue(TestAppStart.waitFor(20, () -> downloaded("org.example.notes") == 120000 && downloaded("org.example.musicbox") == 280000));
        assertNull(DownloadProxy.getInstance().getDownloadInfoByPackage("org.example.chessmaster"));
    }
}
