package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The app's own new version, offered when the app starts and fetched from the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateActivityTest {

    private static Activity open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A phone gives the shown window focus; the home screen's startup tasks wait for it.
        activity.onWindowFocusChanged(true);
        return activity;
    }

    private static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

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

    @Test
    public void startOffersTheNewVersionWithItsChangeLogAndItsButtonFetchesTheApk() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // On a phone every package is signed and the storage has room.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);

        Activity screen = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()));
        for (int i = 0; i < 40 && !(screen instanceof SelfUpdateActivity); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // On a first start the splash asks to agree to its notice; the person taps the button that goes on.
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing() && notice.findViewById(2131165904) != null) {
                notice.findViewById(2131165904).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
        }
        assertTrue(screen instanceof SelfUpdateActivity);
        assertTrue(selfUpdateAlarmArmed());
        String[] self = catalogSelf();
        assertTrue(((TextView) screen.findViewById(R.id.update_feature_text)).getText().toString().contains(self[4]));

        screen.findViewById(R.id.btn_update).performClick();
        assertTrue(waitFor(20, () -> downloadedSelf() != null));
        assertEquals(Long.parseLong(self[3]), downloadedSelf().length());
    }
}
