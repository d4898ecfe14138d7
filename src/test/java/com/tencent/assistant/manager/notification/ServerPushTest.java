package com.tencent.assistant.manager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.module.timer.job.GetOtherPushUpdateInfoTimerJob;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** What the server sends at the app's time point besides pop-ups: a push, and a flash screen for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {

    @Test
    public void theServersPushIsPostedAndItsTapOpensItsLinkAndItsFlashScreenShowsAtTheNextStart() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        DownloadScreens.startApp();
        // At its time point the app asks the server for its flash screens, pop-ups and pushes.
        assertTrue(TestAppStart.waitFor(20, () -> TestAppStart.fireJob(GetOtherPushUpdateInfoTimerJob.class)));
        NotificationManager manager = (NotificationManager) AstApp.self().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestAppStart.waitFor(20, () -> shadowOf(manager).getNotification(115) != null));
        Notification push = shadowOf(manager).getNotification(115);
        assertEquals("棋牌新游上线", String.valueOf(push.tickerText));

        // The person taps it: the notification service opens the push's link, the app's detail page.
        Intent tapped = shadowOf(push.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, tapped).create().startCommand(0, 1);
        // The phone opens each screen the app starts: the link's, and the server's pop-up when a screen's resume
        // finds it due, in either order.
        Activity opened = null;
        for (Intent next = DownloadScreens.nextStarted(); next != null && !(opened instanceof AppDetailActivityV5);
                next = DownloadScreens.nextStarted()) {
            opened = TestAppStart.open(next);
        }
        Activity screen = opened;
        assertEquals(AppDetailActivityV5.class, screen.getClass());
        assertTrue(TestAppStart.waitFor(20, () -> TestAppStart.shows(screen.getWindow().getDecorView(), "Chess Master")));

        // The flash screen's picture is fetched meanwhile; the next start shows it.
        File picture = new File(AstApp.self().getFilesDir(), "splash/1.img");
        assertTrue(TestAppStart.waitFor(20, picture::exists));
        Activity splash = TestAppStart.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AstApp.self().getPackageName()));
        ImageView flash = splash.findViewById(R.id.splash_view);
        assertNotNull(flash.getDrawable());
        assertTrue(flash.isShown());
    }
}
