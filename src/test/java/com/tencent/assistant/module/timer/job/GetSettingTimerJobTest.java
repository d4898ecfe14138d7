package com.tencent.assistant.module.timer.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GetSettingTimerJobTest {

    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** The repeating alarm that names the job class, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarmOf(Class<?> job) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && job.getName().equals(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra("com.drarivik.ShouJiKong.AndroidDaemon.key.SCHEDULE_JOB"))) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void startArmsTheSettingsSyncAlarmWhichSendsTheRequestWhenFired() throws Exception {
        AppServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        assertTrue(waitFor(() -> alarmOf(GetSettingTimerJob.class) != null, 15));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(GetSettingTimerJob.class);
        assertEquals(GetSettingTimerJob.getInstance().getIntervalSeconds() * 1000L, alarm.interval);
        assertNotNull(alarmOf(GetUnionUpdateInfoTimerJob.class));

        SettingsManager settings = SettingsManager.getInstance();
        assertEquals(Long.MIN_VALUE, settings.getLong("key_server_time_offset", Long.MIN_VALUE));
        alarm.operation.send();
        assertTrue(waitFor(() -> settings.getLong("key_server_time_offset", Long.MIN_VALUE) != Long.MIN_VALUE, 10));
    }
}
