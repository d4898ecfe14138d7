package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.timer.job.GetOtherPushUpdateInfoTimerJob;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPopWindowActivityTest {

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void popUpShowsTheServersAppsAndConfirmQueuesThePickedOnes() throws Exception {
        AppServer.start();
        // The phone holds an app besides this one, and its packages are signed.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.installed";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.sourceDir = "/data/app/org.example.installed.apk";
        other.signatures = new Signature[] {new Signature("0102")};
        shadowOf(packages).installPackage(other);
        shadowOf(packages).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};

        // The app starts from the launcher, past the splash notice, to the home screen.
        ActivityController<? extends Activity> home = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 15; i++) {
            settle(1);
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing() && notice.findViewById(2131165904) != null) {
                notice.findViewById(2131165904).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
                home.get().onWindowFocusChanged(true);
            }
        }
        // At its time point the alarm the app set fetches the pop-up config from the server.
        TestAppStart.fireJob(GetOtherPushUpdateInfoTimerJob.class);
        settle(5);
        // The person comes back to the app: the pop-up opens over the home screen.
        home.pause().resume();
        settle(6);
        Intent pop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartPopWindowActivity.class.getName(), pop.getComponent().getClassName());
        StartPopWindowActivity window = Robolectric.buildActivity(StartPopWindowActivity.class, pop).setup().get();
        settle(1);
        View root = window.getWindow().getDecorView();
        assertTrue(TestAppStart.shows(root, "装机必备"));
        GridView grid = window.findViewById(2131166317);
        assertEquals(5, grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            assertTrue(TestAppStart.shows(root, ((SimpleAppModel) grid.getItemAtPosition(i)).appName));
        }

        // Every app starts picked; the person leaves the second out and confirms.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        window.findViewById(2131166166).performClick();
        settle(3);
        assertTrue(window.isFinishing());
        for (int i = 0; i < grid.getCount(); i++) {
            SimpleAppModel app = (SimpleAppModel) grid.getItemAtPosition(i);
            if (i == 1) {
                assertNull(DownloadProxy.getInstance().getAppDownloadInfo(app));
            } else {
                assertNotNull(app.packageName, DownloadProxy.getInstance().getAppDownloadInfo(app));
            }
        }
    }
}
