package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.notification.NotificationService;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.service.SelfUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Scanner;

/** The app's own new version, offered when the app starts, fetched from the dialog and installed from its notification. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateActivityTest {

    /** The catalog's record of the client's newest version. */
    private static String[] catalogSelf() {
        try (Scanner catalog = new Scanner(AppServer.class.getResourceAsStream("/server/catalog.tsv"), "UTF-8")) {
            while (catalog.hasNextLine()) {
                String[] f = catalog.nextLine().split("\t");
                if (f[0].equals("self")) {
                    return f;
                }
            }
        }
        return null;
    }

    private static File downloadedSelf() {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        for (DownloadInfo info : DownloadProxy.getInstance().getDownloadInfoList(SimpleDownloadInfo.DownloadType.APK)) {
            if (self.equals(info.packageName) && info.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                return new File(info.filePath);
            }
        }
        return null;
    }

    private static boolean selfUpdateAlarmArmed() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (SelfUpdateTimerJob.class.getName().equals(fired.getStringExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB"))) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app on a phone served by the stand-in server and returns the new version's offer shown at start. */
    static Activity startToTheOffer() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        Activity screen = TestAppStart.launch(() -> AstApp.getCurrentActivity() instanceof SelfUpdateActivity);
        assertTrue(screen instanceof SelfUpdateActivity);
        return screen;
    }

    @Test
    public void startOffersTheNewVersionItsButtonFetchesTheApkAndItsNotificationInstallsIt() throws Exception {
        Activity screen = startToTheOffer();
        assertTrue(selfUpdateAlarmArmed());
        String[] self = catalogSelf();
        assertTrue(((TextView) screen.findViewById(R.id.update_feature_text)).getText().toString().contains(self[4]));

        screen.findViewById(R.id.btn_update).performClick();
        assertTrue(TestAppStart.waitFor(20, () -> downloadedSelf() != null));
        assertEquals(Long.parseLong(self[3]), downloadedSelf().length());

        // Android runs the service that shows the finished download (114); the person taps it.
        Intent[] shown = new Intent[1];
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            shown[0] = started != null && started.getIntExtra("notification_id", 0) == 114 ? started : shown[0];
            return shown[0] != null;
        }));
        Service service = Robolectric.buildService(SelfUpdateService.class, shown[0]).create().startCommand(0, 1).get();
        Notification done = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(114);
        Robolectric.buildService(NotificationService.class, shadowOf(done.contentIntent).getSavedIntent()).create().startCommand(0, 1);
        Intent[] installer = new Intent[1];
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            installer[0] = next != null && "application/vnd.android.package-archive".equals(next.getType()) ? next : installer[0];
            return installer[0] != null;
        }));
        PackageInfo apk = RuntimeEnvironment.getApplication().getPackageManager().getPackageArchiveInfo(installer[0].getData().getPath(), 0);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), apk.packageName);
    }
}
