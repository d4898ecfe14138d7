package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {

    /** The shortcut the app last asked the launcher to add, or null. */
    private static Intent shortcutAdded() {
        Intent added = null;
        for (Intent broadcast : shadowOf(AstApp.self()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                added = broadcast;
            }
        }
        return added;
    }

    @Test
    public void serversShortcutOfAnAppNotInstalledOpensItsDetailWithTheShortcutsChannel() throws Exception {
        AppServer.start();
        TestAppStart.phone();
        // At its start the app makes the server's desktop shortcuts.
        TestAppStart.launch(() -> shortcutAdded() != null);
        Intent added = shortcutAdded();
        assertNotNull(added);
        assertEquals("Bubble Pop", added.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // The person taps it on the desktop.
        Intent shortcut = added.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        Intent opened = null;
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(AstApp.self()).getNextStartedActivity();
        }
        assertEquals("desk_1", opened.getStringExtra("channelid"));
    }
}
