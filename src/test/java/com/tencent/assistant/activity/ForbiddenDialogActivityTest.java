package com.tencent.assistant.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForbiddenDialogActivityTest {

    @Test
    public void aDeviceTheServerBarsIsShownTheForbiddenNotice() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // This phone's guid, as the server gave it on an earlier start, is one the catalog bars.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), ".pid"))) {
            out.write("barred0phone0guid000000000000001".getBytes(StandardCharsets.UTF_8));
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent notice = null;
        for (int i = 0; i < 100 && notice == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && ForbiddenDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    notice = next;
                }
            }
        }
        assertNotNull(notice);
        ForbiddenDialogActivity dialog = Robolectric.buildActivity(ForbiddenDialogActivity.class, notice).setup().get();
        assertTrue(TestAppStart.shows(dialog.getWindow().getDecorView(), dialog.getString(2131362264)));
        // Its title 提示 heads the notice, above the button.
        assertTrue(dialog.findViewById(R.id.title).getBottom() <= dialog.findViewById(R.id.positive_button).getTop());
    }
}
