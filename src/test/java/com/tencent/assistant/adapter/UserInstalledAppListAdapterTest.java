package com.tencent.assistant.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed-app manager's uninstall list lays out a row for each app the person installed. */
@RunWith(RobolectricTestRunner.class)
public class UserInstalledAppListAdapterTest {

    @Test
    public void uninstallListShowsAnInstalledApp() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.notes";
        app.versionCode = 12;
        app.versionName = "1.2.0";
        app.signatures = new Signature[] {new Signature("0102")};
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.name = "Pocket Notes";
        app.applicationInfo.nonLocalizedLabel = "Pocket Notes";
        app.applicationInfo.sourceDir = "/data/app/org.example.notes/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        View page = TestAppStart.open(new Intent(AstApp.getAppContext(), InstalledAppManagerActivity.class)).getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(page, "Pocket Notes") != null));
    }
}
