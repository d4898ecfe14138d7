package com.tencent.assistantv2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.plugin.system.PluginLoader;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.AssistantTabActivity;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AssistantTabAdapterTest {

    /** The grid cell showing the title, or null. */
    private static View cell(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            TextView t = c.findViewById(2131165343);
            if (t != null && title.contentEquals(t.getText())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void userCentreGridListsTheServersToolsAndOpensAnInstalledPlugin() throws Exception {
        AppServer.start();
        // A .plg handed to the app: PluginLoader installs it.
        File plugin = new File(AstApp.self().getCacheDir(), "accelerate.plg");
        try (InputStream in = AppServer.class.getResourceAsStream("/server/accelerate.plg");
             FileOutputStream out = new FileOutputStream(plugin)) {
            out.write(in.readAllBytes());
        }
        Robolectric.buildActivity(PluginLoader.class, new Intent(AstApp.self(), PluginLoader.class).putExtra("plugin_path", plugin.getPath())).setup();
        assertNotNull(PluginInstalledManager.getInstance().getPluginByPackage("com.assistant.accelerate"));

        // The app starts (its startup fetches the tool entries), and the person opens the user centre.
        shadowOf(AstApp.self().getPackageManager()).getInternalMutablePackageInfo(AstApp.self().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        AssistantTabActivity centre = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        GridView grid = null;
        View accelerate = null;
        for (int i = 0; i < 200 && accelerate == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid = find(centre.getWindow().getDecorView());
            accelerate = grid == null ? null : cell(grid, "手机加速");
        }
        assertNotNull(accelerate);
        assertNotNull(cell(grid, "下载管理"));
        shadowOf(AstApp.self()).clearNextStartedActivities();

        grid.performItemClick(accelerate, grid.indexOfChild(accelerate), 0);
        Intent launched = shadowOf(AstApp.self()).getNextStartedActivity();
        assertEquals(PluginProxyActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("com.assistant.accelerate.MobileAccelerateActivity", launched.getStringExtra("_plugin_LaunchActivity"));
    }

    @Test
    public void toolEntryOfAnotherAppOpensThatAppsScreen() throws Exception {
        AppServer.start();
        // Chatter is installed, with the screen the server's tool entry names.
        PackageInfo chatter = new PackageInfo();
        chatter.packageName = "org.example.chatter";
        chatter.applicationInfo = new ApplicationInfo();
        chatter.applicationInfo.packageName = chatter.packageName;
        ShadowPackageManager packages = shadowOf(AstApp.self().getPackageManager());
        packages.installPackage(chatter);
        ComponentName chat = new ComponentName("org.example.chatter", "org.example.chatter.ChatActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(chat);
        packages.addIntentFilterForActivity(chat, launcher);

        packages.getInternalMutablePackageInfo(AstApp.self().getPackageName()).signatures = new Signature[] {new Signature("0a0b")};
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        AssistantTabActivity centre = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        GridView grid = null;
        View entry = null;
        for (int i = 0; i < 200 && entry == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid = find(centre.getWindow().getDecorView());
            entry = grid == null ? null : cell(grid, "聊天");
        }
        assertNotNull(entry);
        shadowOf(AstApp.self()).clearNextStartedActivities();

        grid.performItemClick(entry, grid.indexOfChild(entry), 0);
        Intent launched = shadowOf(AstApp.self()).getNextStartedActivity();
        assertEquals(chat, launched.getComponent());
    }

    private static GridView find(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = find(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
