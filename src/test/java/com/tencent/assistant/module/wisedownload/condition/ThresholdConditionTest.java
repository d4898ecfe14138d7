package com.tencent.assistant.module.wisedownload.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.WiseDownloadState;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadPolicy;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ThresholdConditionTest {

    /** A strategy whose config is the test's own. */
    static class Strategy extends AbstractWiseDownload {
        static AutoDownloadCfg cfg;

        @Override
        public void loadConfig() {
        }

        @Override
        public AutoDownloadCfg getConfig() {
            return cfg;
        }

        @Override
        public boolean isUpdateEnabled() {
            return true;
        }

        @Override
        public void notifyListener(WiseDownloadState state) {
        }
    }

    private static Bundle battery(boolean charging, int level) {
        Bundle b = new Bundle();
        b.putBoolean("battery_charging_status", charging);
        b.putInt("battery_level", level);
        return b;
    }

    @Test
    public void batteryMustReachTheThresholdForItsChargingState() {
        Strategy.cfg = new AutoDownloadCfg();
        Strategy.cfg.chargingBatteryThreshold = 20;
        Strategy.cfg.unchargingBatteryThreshold = 50;
        PrimaryCondition condition = new PrimaryCondition(new Strategy());

        condition.applyExtras(battery(false, 40));
        assertFalse(condition.checkBattery());
        assertEquals(CONDITION_RESULT_CODE.FAIL_PRIMARY_UNCHARGING, condition.getResultCode());

        condition.applyExtras(battery(true, 40));
        assertTrue(condition.checkBattery());

        condition.applyExtras(battery(true, 10));
        assertFalse(condition.checkBattery());
        assertEquals(CONDITION_RESULT_CODE.FAIL_PRIMARY_CHARGING, condition.getResultCode());
    }

    @Test
    public void onlyWifiPassesTheNetworkCheck() {
        Strategy.cfg = new AutoDownloadCfg();
        PrimaryCondition condition = new PrimaryCondition(new Strategy());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(condition.checkWifiCondition());
        assertEquals(CONDITION_RESULT_CODE.FAIL_PRIMARY_WIFI, condition.getResultCode());

        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(condition.checkWifiCondition());
    }

    @Test
    public void timeWindowsHoldOnlyTodayBetweenTheirHoursAndOnlyWithPolicies() {
        Strategy.cfg = new AutoDownloadCfg();
        assertFalse(new TimeCondition(new Strategy()).isInTimeWindow(0, 24));

        AutoDownloadPolicy policy = new AutoDownloadPolicy();
        policy.startHour = "08:00";
        policy.endHour = "12:00";
        Strategy.cfg.policies = new HashMap<Integer, AutoDownloadPolicy>();
        Strategy.cfg.policies.put(1, policy);
        TimeCondition condition = new TimeCondition(new Strategy());

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        assertTrue(condition.isInTimeWindow(0, 24));
        assertFalse(condition.isInTimeWindow(hour < 22 ? hour + 1 : 0, hour < 22 ? hour + 2 : 1));
        // A window that ends where it starts, or crosses midnight, never holds.
        assertFalse(condition.isInTimeWindow(22, 6));
    }
}
