package com.tencent.assistant.plugin.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.plugin.PluginProxyManager;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginBridgeLinksTest {

    /** Opens the link as a tapped VIEW intent, then the bridge screen it leads to; returns what the bridge starts. */
    @SuppressWarnings("unchecked")
    private static Intent follow(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(AstApp.self(), LinkProxyActivity.class);
        Robolectric.buildActivity(LinkProxyActivity.class, view).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bridge = shadowOf(AstApp.self()).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(bridge.getComponent().getClassName());
        Robolectric.buildActivity(type, bridge).setup();
        return shadowOf(AstApp.self()).getNextStartedActivity();
    }

    @Test
    public void bridgeLinksOpenTheInstalledPlugin() throws Exception {
        // A .plg handed to the app: PluginLoader installs it.
        File plugin = cacheCopyOf("/server/accelerate.plg", "accelerate.plg");
        Robolectric.buildActivity(PluginLoader.class, new Intent(AstApp.self(), PluginLoader.class).putExtra("plugin_path", plugin.getPath())).setup();
        assertNotNull(PluginInstalledManager.getInstance().getPluginByPackage("com.assistant.accelerate"));

        Intent accelerate = follow("tmast://accelerate");
        assertEquals(PluginProxyActivity.class.getName(), accelerate.getComponent().getClassName());
        assertEquals("com.assistant.accelerate.MobileAccelerateActivity", accelerate.getStringExtra("_plugin_LaunchActivity"));

        Intent wifi = follow("tmast://freewifi?plugin_package=com.assistant.accelerate"
                + "&plugin_activity=com.assistant.accelerate.MobileAccelerateActivity");
        assertEquals(PluginProxyActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("com.assistant.accelerate", wifi.getStringExtra("_plugin_PluginPakcageName"));
    }

    @Test
    public void theLoaderClosesOnceAPluginOfAnyPackageIsInstalled() throws Exception {
        // A plug-in other than the accelerator (made with aapt like the server's accelerate.plg).
        File plugin = cacheCopyOf("/cleaner.plg", "cleaner.plg");
        Activity loader = Robolectric.buildActivity(PluginLoader.class,
                new Intent(AstApp.self(), PluginLoader.class).putExtra("plugin_path", plugin.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PluginInstalledManager.getInstance().getPluginByPackage("org.example.cleaner"));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void aPluginAskingForAPackageNotInstalledGetsNoVersion() {
        assertEquals(-1, PluginProxyManager.getPluginVersion("com.example.absent"));
    }

    @Test
    public void aFileThatIsNoPluginClosesTheLoader() throws Exception {
        assertTrue(loaderOnOneByteFile("notes.txt").isFinishing());
    }

    @Test
    public void aDamagedPluginFileClosesTheLoader() throws Exception {
        assertTrue(loaderOnOneByteFile("broken.plg").isFinishing());
    }

    private static Activity loaderOnOneByteFile(String name) throws Exception {
        File file = new File(AstApp.self().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return Robolectric.buildActivity(PluginLoader.class,
                new Intent(AstApp.self(), PluginLoader.class).putExtra("plugin_path", file.getPath())).setup().get();
    }

    private static File cacheCopyOf(String resource, String name) throws Exception {
        File file = new File(AstApp.self().getCacheDir(), name);
        try (InputStream in = PluginBridgeLinksTest.class.getResourceAsStream(resource);
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        return file;
    }
}
