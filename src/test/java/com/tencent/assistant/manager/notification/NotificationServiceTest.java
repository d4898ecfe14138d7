package com.tencent.assistant.manager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.service.SelfUpdateService;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a notification: the download one opens the screen its link names, the self-update ones reach the notification service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void tappingTheDownloadNotificationOpensTheDownloadManager() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        // The app starts and, as it does at every start, checks for updates (1016 once answered).
        boolean[] checked = {false};
        AstApp.self().getEventController().addUIEventListener(1016, msg -> checked[0] = true);
        View home = DownloadScreens.startApp().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> checked[0]));
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(home, "Bubble Pop") != null));
        DownloadScreens.inRow(home, "Bubble Pop", DownloadButton.class).performClick();

        // Android runs the service the app starts to show its download notification.
        Intent[] shown = new Intent[1];
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && DownloadingService.class.getName().equals(started.getComponent().getClassName())
                    && started.getBooleanExtra("born", false)) {
                shown[0] = started;
            }
            return shown[0] != null;
        }));
        assertEquals("Bubble Pop 正在下载", shown[0].getStringExtra("title"));
        Service downloading = Robolectric.buildService(DownloadingService.class, shown[0]).create().startCommand(0, 1).get();
        Notification notification = shadowOf(downloading).getLastForegroundNotification();
        assertNotNull(notification.contentIntent);

        // The person taps it: its intent reaches the notification service, which sends the link.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, tapped).create().startCommand(0, 1);
        TestAppStart.open(DownloadScreens.nextStarted());
        Activity screen = TestAppStart.open(DownloadScreens.nextStarted());
        assertEquals(DownloadActivity.class, screen.getClass());
    }

    @Test
    public void selfUpdateNotificationsLeadToTheNotificationService() {
        for (int id : new int[] {105, 114}) {
            // What DownloadNotificationManager sends for the self-update download and its end.
            Intent show = new Intent(RuntimeEnvironment.getApplication(), SelfUpdateService.class)
                    .putExtra("born", true).putExtra("title", "应用商店").putExtra("notification_id", id);
            Service service = Robolectric.buildService(SelfUpdateService.class, show).create().startCommand(0, 1).get();
            Notification notification = id == 105 ? shadowOf(service).getLastForegroundNotification()
                    : shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
            Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(NotificationService.class.getName(), tapped.getComponent().getClassName());
            assertEquals(id, tapped.getIntExtra("notification_id", -1));
        }
    }
}
