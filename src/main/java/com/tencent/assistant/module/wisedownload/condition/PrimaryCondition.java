/*
 * Lets a wise download go ahead only while the screen is on, Wi-Fi is connected and the battery is
 * at or above the configured level for the current charging state. When required, the connected
 * access point must also be in a listed set. check resets the result code to OK and runs the
 * checks in that order, stopping at the first failure, so the remaining code names that check.
 * updateConfig copies the thresholds and list from the owner and must be called again to pick up a
 * changed config.
 */
package com.tencent.assistant.module.wisedownload.condition;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.List;

public class PrimaryCondition extends ThresholdCondition {

	/**
	 * Kept for subclasses, which read option bits from it in their screen checks.
	 */
	protected AutoDownloadCfg config;

	private int unchargingBatteryThreshold;

	private int chargingBatteryThreshold;

	/**
	 * Stays true when there is no config; otherwise true only when reliableWifi is 0 or 1.
	 */
	private boolean reliableWifiRequired = true;

	/**
	 * Filled from owner.getLockedPackages() and compared against the connected access point's
	 * BSSID.
	 */
	private List<String> reliableWifiBssids;

	public PrimaryCondition(AbstractWiseDownload owner) {
		updateConfig(owner);
	}

	@Override
	public void updateConfig(AbstractWiseDownload owner) {
		if (owner != null) {
			config = owner.getConfig();
			if (config != null) {
				unchargingBatteryThreshold = config.unchargingBatteryThreshold;
				chargingBatteryThreshold = config.chargingBatteryThreshold;
				reliableWifiRequired = config.reliableWifi == 0 || config.reliableWifi == 1;
			}
			reliableWifiBssids = owner.getLockedPackages();
		}
	}

	@Override
	public boolean check() {
		setResultCode(CONDITION_RESULT_CODE.OK);
		return checkScreenCondition() && checkWifiCondition() && checkBattery() && (!reliableWifiRequired || checkReliableWifi());
	}

	public boolean checkScreenCondition() {
		boolean screenOn = isScreenOn();
		if (!screenOn) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_SCREEN);
		}
		return screenOn;
	}

	public boolean checkWifiCondition() {
		boolean wifiConnected = isWifiAvailable();
		if (!wifiConnected) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_WIFI);
		}
		return wifiConnected;
	}

	public boolean checkReliableWifi() {
		boolean reliable = false;
		// A null or empty list, missing Wi-Fi info or an empty BSSID all count as unreliable;
		// matching ignores case.
		if (reliableWifiBssids != null && !reliableWifiBssids.isEmpty()) {
			WifiInfo wifiInfo = getWifiInfo();
			if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getBSSID())) {
				String wifiBssid = wifiInfo.getBSSID();
				for (String bssid : reliableWifiBssids) {
					if (wifiBssid.equalsIgnoreCase(bssid)) {
						reliable = true;
						break;
					}
				}
			}
		}
		if (!reliable) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_RELIABLE_WIFI);
		}
		return reliable;
	}

	public boolean checkBattery() {
		boolean batteryOk = true;
		// Missing keys default to charging and level 100, while missing batteryInfo fails
		// outright. For example, level 30 while not charging fails against an uncharging threshold
		// of 40 and sets FAIL_PRIMARY_UNCHARGING.
		if (batteryInfo != null) {
			boolean charging = batteryInfo.getBoolean("battery_charging_status", true);
			int batteryLevel = batteryInfo.getInt("battery_level", 100);
			if (charging) {
				if (batteryLevel < chargingBatteryThreshold) {
					batteryOk = false;
					setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_CHARGING); 
				}
			} else {
				if (batteryLevel < unchargingBatteryThreshold) {
					batteryOk = false;
					setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_UNCHARGING);
				}
			}
		} else {
			batteryOk = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_NO_RECEIVE_BATTERY);
		}
		return batteryOk;
	}

	/**
	 * When batteryInfo is null these report not charging and level 0, unlike checkBattery's key
	 * defaults.
	 */
	public boolean isCharging() {
		return batteryInfo != null ? batteryInfo.getBoolean("battery_charging_status", true) : false;
	}

	public int getBatteryLevel() {
		return batteryInfo != null ? batteryInfo.getInt("battery_level", 100) : 0;
	}

}
