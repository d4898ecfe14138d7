package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The detail page's download bar: download, the installer gets the file, and the installed app opens. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailInstallTest {

    @Test
    public void installerGetsTheDownloadedFileAndTheBarTurnsToOpen() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2003;
        app.packageName = "org.example.chessmaster";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        AppDetailActivityV5 activity = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> ScreenTestViews.showsText(root, "Chess Master")));
        AppdetailDownloadBar bar = DownloadScreens.find(root, AppdetailDownloadBar.class);

        bar.findViewById(R.id.action_button).performClick();
        Intent[] installer = new Intent[1];
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent next = DownloadScreens.nextStarted();
            installer[0] = next != null && "application/vnd.android.package-archive".equals(next.getType()) ? next : installer[0];
            return installer[0] != null;
        }));
        File apk = new File(installer[0].getData().getPath());
        assertEquals("org.example.chessmaster_22.apk", apk.getName());

        // Android installs it and tells the app.
        PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        assertEquals(22, installed.versionCode);
        installed.applicationInfo.sourceDir = apk.getPath();
        installed.signatures = new Signature[] {new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.chessmaster")));
        assertTrue(TestAppStart.waitFor(20, () -> ScreenTestViews.showsText(bar, "打开")));
    }
}
