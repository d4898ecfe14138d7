package com.tencent.jsupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JsUpdateCheckerTest {

    private static boolean askedForTheJsPackage() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JSCheckUpdate")) {
            if (item.msg.contains("check_bizup")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartFetchesTheNewJsPackageAndUnpacksItsFiles() throws Exception {
        AppServer.start();
        shadowOf(AstApp.self().getPackageManager()).getInternalMutablePackageInfo(AstApp.self().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        for (int i = 0; i < 100 && !askedForTheJsPackage(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(askedForTheJsPackage());
        // The check's host answers (through the machine's proxy setting) with the package, which lands in files/js.
        File script = new File(AstApp.self().getFilesDir(), "js/jsbridge.js");
        assertTrue(TestAppStart.waitFor(20, script::exists));
        assertEquals("window.jsbReady = true;", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
    }
}
