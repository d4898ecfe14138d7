/*
 * Holds process-wide static settings for the download SDK: device identifiers, network type, a
 * fixed app id and a request counter. init fills them from the Context and the Beacon analytics
 * library only on its first call. getBeaconId fetches the QIMEI lazily and caches it. The phone
 * GUID can also be stored in and read back from SharedPreferences.
 */
package com.tencent.downloadsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;

import com.tencent.downloadsdk.utils.DeviceInfo;
import com.tencent.downloadsdk.utils.PhoneGuidGenerator;

public class SdkEnvironment {

	static public int  appId = 0;
	static public int  platform = 0;
	static public boolean enabled = false;
	static public int networkType = 0;
	
	static public String androidId = "";
	
	static private String beaconId = "";
	static private int requestSequence = 0;
	
	/**
	 * Synchronized so concurrent callers get distinct values; it returns the value before
	 * incrementing, so the first call after init yields 0.
	 */
	static synchronized public int nextSequence() {
		return (requestSequence++);
	}
	
	static public String getBeaconId() {

		// While the cached value is empty, each call retries the lookup, so an exception or an
		// empty result is never cached.
		if (TextUtils.isEmpty(beaconId)) {
			try {
				beaconId = UserAction.getQIMEI();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return beaconId;
	}
	
	
	static public String imei = "";
	static public String imsi = "";
	static public String osVersion = "";
	static public String phoneGuid = "";
	
	static private boolean initialized = false;
	
	/**
	 * 初始化SDK环境变量
	 */
	static public void init(Context context) {
		// Once the flag is set, later calls do nothing, so values such as networkType keep what
		// the first call read.
		if (!initialized) {
			UserAction.initUserAction(context);
			imei = DeviceInfo.getImei(context);
			imsi = DeviceInfo.getImsi(context);
			networkType = DeviceInfo.getNetworkType(context);

			PhoneGuidGenerator phoneGuidGeneration = new PhoneGuidGenerator(context);
			phoneGuid = 	phoneGuidGeneration.generate();
			SdkEnvironment.appId = 5601;

			requestSequence = 0;

			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			initialized = true;
		}
	}

	/**
	 *将获取到的phoneGUID保存到SharedPreferences中
	 */
	static public void savePhoneGuid(Context context, String guid) {
		// A null context or an empty GUID returns without writing, so a stored GUID is never
		// replaced by an empty one.
		if (context == null || TextUtils.isEmpty(guid)){
			return;
		}
		
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"TMAssistantSDKSharedPreference", Context.MODE_PRIVATE);
		if (sharedPreference != null) {
			// commit writes to disk synchronously before returning.
			sharedPreference.edit().putString("TMAssistantSDKPhoneGUID", guid).commit();
		}
	}
	
	/**
	 * 从SharedPreferences中获取phoneGUID
	 */
	static public String getPhoneGuid(Context context) {
		
		if (context == null) {
			return "";
		}
		
		SharedPreferences sharedPreference = context.getSharedPreferences(
				"TMAssistantSDKSharedPreference", Context.MODE_PRIVATE);
		String guid = "";
		if (sharedPreference != null) {
			// A missing key gives an empty string, the same result as a null context.
			guid = sharedPreference.getString("TMAssistantSDKPhoneGUID", "");
		}
		
		return guid;
	}
}
