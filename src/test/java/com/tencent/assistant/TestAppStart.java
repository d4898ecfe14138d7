package com.tencent.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.localres.localapk.loadapkservice.GetApkInfoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Starts the app from the launcher as a phone does, for tests of jobs that run from its start. */
public final class TestAppStart {

    private static final Set<ShadowAlarmManager.ScheduledAlarm> FIRED = new HashSet<ShadowAlarmManager.ScheduledAlarm>();

    private TestAppStart() {
    }

    /** What a phone gives the app: its package is signed and the storage has room. */
    public static void phone() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
    }

    /** Android binds the APK scan service when the APK manager asks for it; Robolectric binds only what a test names. */
    public static void bindApkScanService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), GetApkInfoService.class);
        GetApkInfoService service = Robolectric.buildService(GetApkInfoService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), GetApkInfoService.class), service.onBind(bind));
    }

    /** Opens the activity the intent resolves to; a phone gives the shown window focus. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /** Starts the app from the launcher, as {@link #launch(Intent, BooleanSupplier)} does. */
    public static Activity launch(BooleanSupplier until) throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), until);
    }

    /**
     * Starts the app with the intent (the launcher's, or a tapped link) and opens each screen it
     * moves to, tapping the splash notice on, for about twenty seconds or until the condition holds;
     * returns the screen it is on.
     */
    public static Activity launch(Intent start, BooleanSupplier until) throws Exception {
        Activity screen = open(start.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        for (int i = 0; i < 40 && !until.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing() && notice.findViewById(2131165904) != null) {
                notice.findViewById(2131165904).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
            fireDueAlarms();
        }
        return screen;
    }

    /** Android delivers an alarm once it is due; each due elapsed-time alarm is fired once here. */
    private static void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean elapsed = alarm.getType() == AlarmManager.ELAPSED_REALTIME || alarm.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP;
            if (elapsed && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() && FIRED.add(alarm)) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Fires the alarm the app set for the scheduled job of this class, as at its time point; false when none is set. */
    public static boolean fireJob(Class<?> job) {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (job.getName().equals(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB"))) {
                alarms.fireAlarm(alarm);
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, its clock moving with the wait and due alarms delivered, until the condition holds or the seconds pass. */
    public static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        // At least the given seconds of wall time too, for downloads from the server on a busy machine.
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; i < seconds * 10 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            fireDueAlarms();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Installs the package at the version code, signed as the catalog's APKs are. */
    public static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The clickable row that shows the text, or null. */
    public static View rowShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row != null && !row.hasOnClickListeners()) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Whether a shown view in the tree shows exactly this text. */
    public static boolean shows(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
