package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qq.AppService.AstApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {

    @Test
    public void shortcutOfAnAppNotInstalledOpensItsDetailWithTheShortcutsChannel() throws Exception {
        Intent shortcut = new Intent(AstApp.self(), ShortCutActivity.class);
        shortcut.putExtra("pkgName", "org.example.bubblepop");
        shortcut.putExtra("channelId", "desk_42");
        Robolectric.buildActivity(ShortCutActivity.class, shortcut).setup();
        Intent opened = null;
        for (int i = 0; i < 50 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(AstApp.self()).getNextStartedActivity();
        }
        assertEquals("desk_42", opened.getStringExtra("channelid"));
    }
}
