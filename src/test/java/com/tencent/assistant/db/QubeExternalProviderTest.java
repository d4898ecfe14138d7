package com.tencent.assistant.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.QubeAppUpdateInfoTable;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QubeExternalProviderTest {

    /** The update count the launcher reads through the app's provider, -1 while there is none. */
    private static int launcherUpdateCount() {
        try (Cursor c = AstApp.self().getContentResolver().query(QubeAppUpdateInfoTable.CONTENT_URI,
                new String[] {"value"}, "key=?", new String[] {"can_update_app_sum"}, null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void launcherReadsTheUpdateCountOfTheStartupCheck() throws Exception {
        AppServer.start();
        PackageInfo older = new PackageInfo();
        older.packageName = "org.example.notes";
        older.versionCode = 3;
        older.applicationInfo = new ApplicationInfo();
        older.applicationInfo.packageName = older.packageName;
        older.applicationInfo.sourceDir = "/data/app/org.example.notes/base.apk";
        ShadowPackageManager packages = shadowOf(AstApp.self().getPackageManager());
        packages.installPackage(older);
        // Installed packages are signed on a phone, the app's own too.
        for (String name : new String[] {older.packageName, AstApp.self().getPackageName()}) {
            packages.getInternalMutablePackageInfo(name).signatures = new Signature[] {new Signature("0a0b")};
        }

        // The app starts; once its window has focus it checks for updates.
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        for (int i = 0; i < 100 && launcherUpdateCount() < 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(1, launcherUpdateCount());
    }
}
