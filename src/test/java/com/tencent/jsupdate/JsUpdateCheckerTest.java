package com.tencent.jsupdate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
    public void appStartChecksForANewJsPackage() throws Exception {
        AppServer.start();
        shadowOf(AstApp.self().getPackageManager()).getInternalMutablePackageInfo(AstApp.self().getPackageName())
                .signatures = new Signature[] {new Signature("0a0b")};
        Robolectric.buildActivity(MainActivity.class).setup().get().onWindowFocusChanged(true);
        for (int i = 0; i < 100 && !askedForTheJsPackage(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(askedForTheJsPackage());
    }
}
