package com.tencent.assistant.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.module.PluginListEngine;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PluginDownStateButtonTest {

    /** The next screen the app starts, waiting for it while the server and workers answer. */
    private static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(AstApp.self()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void pluginFromItsLinkDownloadsInstallsAndLaunches() throws Exception {
        AppServer.start();
        shadowOf(AstApp.self().getPackageManager()).getInternalMutablePackageInfo(AstApp.self().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};
        // A phone has room for the download.
        ShadowStatFs.registerStats(AstApp.self().getFilesDir(), 10000, 10000, 10000);
        // The app has started and fetched the server's plug-in list.
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        for (int i = 0; i < 100 && PluginListEngine.getInstance().getPluginByPackageName("com.assistant.accelerate") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(AstApp.self()).clearNextStartedActivities();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://plugindetail?pluginid=31&pname=com.assistant.accelerate"
                + "&versioncode=3&activity=com.assistant.accelerate.MobileAccelerateActivity"));
        link.setClass(AstApp.self(), LinkProxyActivity.class);
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        Intent detail = nextStarted();
        assertEquals(PluginDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PluginDetailActivity.class, detail).setup().get();

        // 下载: the file comes from the server, installs, and the plug-in's start screen opens.
        page.findViewById(2131165425).performClick();
        Intent launched = nextStarted();
        assertNotNull(launched);
        assertEquals(PluginProxyActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("com.assistant.accelerate.MobileAccelerateActivity", launched.getStringExtra("_plugin_LaunchActivity"));
    }
}
