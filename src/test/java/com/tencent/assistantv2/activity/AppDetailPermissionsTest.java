package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PermissionInfo;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.PermissionActivity;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppDetailPermissionsTest {

    /** The phone's system describes its permissions; the screen shows what the system says. */
    private static void systemKnows(String name, String label, String description) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.packageName = "android";
        info.nonLocalizedLabel = label;
        info.nonLocalizedDescription = description;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    @Test
    public void permissionListNamesThePermissionsTheAppAsksFor() throws Exception {
        systemKnows("android.permission.INTERNET", "完全的网络访问权限", "允许应用创建网络套接字。");
        systemKnows("android.permission.VIBRATE", "控制振动", "允许应用控制振动器。");
        systemKnows("android.permission.CAMERA", "拍摄照片和视频", "允许应用使用相机。");
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster");
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(detail.getWindow().getDecorView(), "Chess Master")));

        // The title bar's menu, then its permission entry.
        detail.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llPermissionBtn).performClick();
        Activity permissions = DetailLinkOpener.openNext();
        assertEquals(PermissionActivity.class, permissions.getClass());
        android.view.View shown = permissions.findViewById(R.id.permission_container);
        assertTrue(ScreenTestViews.showsText(shown, "完全的网络访问权限"));
        assertTrue(ScreenTestViews.showsText(shown, "允许应用控制振动器。"));
        assertFalse(ScreenTestViews.showsText(shown, "拍摄照片和视频"));
    }
}
