/*
 * Finds installed apps not launched for over a month, notifies the user about them, and decides
 * when storage pushes are due. A lazily created singleton registers ApkResScanCallback with
 * ApkResourceManager and listens for UI event 1012; each successful installed-app result from that
 * callback runs checkUselessApps. That method scans only once more than a day has passed since its
 * last run. It keeps the run time and the last reported package list as JSON in SettingsManager,
 * compares new findings with the stored list, and notifies only when new packages appear and
 * BackgroundScanManager allows a push. isPushDue, cancelPush and recordPushTime share a push time
 * and a clicked flag in settings.
 */
package com.tencent.assistant.manager;

import android.content.pm.ApplicationInfo;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.module.callback.BindTmsServiceCallback;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.XLog;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpaceCleanScanner implements UIEventListener {

	private static SpaceCleanScanner instance = null;
	private boolean pushClicked = false;
	private boolean pimSecureRunning = false;
	private ReferenceQueue<BindTmsServiceCallback> callbackQueue = new ReferenceQueue<BindTmsServiceCallback>();
	private ConcurrentLinkedQueue<WeakReference<BindTmsServiceCallback>> callbacks = new ConcurrentLinkedQueue<WeakReference<BindTmsServiceCallback>>();

	private volatile boolean initialized = false;
	private ApkResCallback apkResCallback = new ApkResScanCallback(this);

	private SpaceCleanScanner() {
		ApkResourceManager.getInstance().registerApkResCallback(apkResCallback);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1012, this);
	}

	/**
	 * Synchronized on the class, so concurrent first calls create and register only one instance.
	 */
	synchronized public static SpaceCleanScanner getInstance() {
		if (instance == null) {
			instance = new SpaceCleanScanner();
		}
		return instance;
	}
	
	final void checkUselessApps(List<LocalApkInfo> apks) {
		long lastRunTime = SettingsManager.getInstance().getLong("key_space_clean_last_scan_useless_app_time",
				0);
		
		// The first call only records the current time, so the first scan waits for a callback
		// more than a day later.
		if (lastRunTime == 0) {
			XLog.d("space_scan", "lastRunTime == 0. set current time as lastRunTime.");
			SettingsManager.getInstance().saveValue("key_space_clean_last_scan_useless_app_time", System.currentTimeMillis());
		} else if ((System.currentTimeMillis() - lastRunTime) > 1000 * 60 * 60 * 24) {
			// A null or empty list skips the scan without touching the run time, so the next
			// callback tries again.
			if (apks == null || apks.size() == 0) { 
				XLog.d("space_scan", "apks list is null or apks.size() == 0");
			} else {
				XLog.d("space_scan", "SpaceScanManager >> check useless app begain.");
				List<LocalApkInfo> usedLessList = filterUselessApps(apks);
				if (usedLessList != null && usedLessList.size() > 0) {
					try {
						XLog.d("space_scan", "usedLessList.size() = " + usedLessList.size());
						// jArray holds every currently useless package as {"pkgname": ...}; this
						// is the list stored when a notification is posted.
						JSONArray jArray = new JSONArray();
						String oldPkgs = SettingsManager.getInstance().getString(
								"key_use_less_app_pkgs", "");

						JSONArray oldPkgsUsedLess = null;
						if (oldPkgs != null && oldPkgs.length() > 0) {
							oldPkgsUsedLess = new JSONArray(oldPkgs);
						}

						for (LocalApkInfo localInfo : usedLessList) {
							JSONObject obj = new JSONObject();
							obj.put("pkgname", localInfo.mPackageName);
							jArray.put(obj);
						}

						// Copied before the removals below, so a notification lists all useless
						// apps, not only the newly found ones.
						ArrayList<LocalApkInfo> pushList = new ArrayList<LocalApkInfo>(usedLessList);
						JSONArray oldList = new JSONArray();
						if (oldPkgsUsedLess != null) {
							XLog.d("space_scan", "oldPkgsUsedLess.length() = " + oldPkgsUsedLess.length());
							// Moves each stored package that is still useless from usedLessList
							// into oldList, so afterwards usedLessList holds only new packages.
							// For example, stored [a, b] and found [b, c] give usedLessList [c],
							// oldList [b] and pushList [b, c].
							for (int i = 0; i < oldPkgsUsedLess.length(); i++) {
								JSONObject obj = (JSONObject) oldPkgsUsedLess.get(i);
								String pkgName = obj.getString("pkgname");
								for (LocalApkInfo localInfo : usedLessList) {
									if (localInfo.mPackageName.equals(pkgName)) {
										// The removal during the for-each is followed at once by
										// break, so the iterator is never advanced after the
										// change.
										usedLessList.remove(localInfo);
										oldList.put(obj);
										break;
									}
								}
							}
						}

						// With new packages and permission to push, the full list is notified and
						// stored. Without permission only oldList is stored, so the new packages
						// count as new again next time.
						if (usedLessList != null && usedLessList.size() > 0) {
							if (BackgroundScanManager.canPush()) {
								DownloadNotificationManager.getInstance().showLocalApkNotification(pushList);
								BackgroundScanManager.updateNotificationTime("checkUsedlessAndNotify");
								if (jArray != null && jArray.length() > 0) {
									// 更新无用应用包名
									SettingsManager.getInstance().saveValue(
											"key_use_less_app_pkgs", jArray.toString());
								}
							} else {
								if (oldList != null && oldList.length() > 0) {
									// 更新无用应用包名
									SettingsManager.getInstance().saveValue(
											"key_use_less_app_pkgs", oldList.toString());
								}
							}
						} else {
							// No new packages means no notification; storing oldList drops stored
							// packages that are no longer useless.
							if (oldList != null && oldList.length() > 0) {
								// 更新无用应用包名
								SettingsManager.getInstance().saveValue(
										"key_use_less_app_pkgs", oldList.toString());
							}
						}
					} catch (Exception e1) {
						// JSON errors, such as a stored entry without pkgname, end the comparison,
						// yet the run time below is still updated.
						e1.printStackTrace();
					}
				} else {
					// Finding no useless apps clears the stored list, so every app found later
					// counts as new.
					SettingsManager.getInstance().saveValue("key_use_less_app_pkgs", "");
					// no useless app
				}
				XLog.d("space_scan", "SpaceScanManager >> check useless app finish.");
				SettingsManager.getInstance().saveValue("key_space_clean_last_scan_useless_app_time", System.currentTimeMillis());
			}
		} else {
			XLog.d("space_scan", "SpaceScanManager >> checkUsedlessAndNotify not after one day, just return.");
		}
	}

	/**
	 * 从本地应用中过滤出超过一个月没有打开的应用
	 */
	public List<LocalApkInfo> filterUselessApps(List<LocalApkInfo> apks) {
		// Null input returns null; an empty list gives an empty result.
		if (apks == null) {
			return null;
		}
		List<LocalApkInfo> apkInfos = new ArrayList<LocalApkInfo>();
		String currentInputMethodPkgName = ApkUtil.getDefaultInputMethodPackage();
		for (LocalApkInfo app : apks) {
			// 过滤系统应用
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
				// An updated system app carries both flags, so only system apps that were never
				// updated are skipped.
				continue;
			} else if (app.mPackageName.startsWith("com.tencent")) { // 过滤腾讯的应用
				continue;
			} else if (currentInputMethodPkgName != null && currentInputMethodPkgName.equals(app.mPackageName)) { // 过滤当前默认输入法
				continue;
			} else if (app.mLastLaunchTime > 0 && DateUtils.isOlderThanMonth(app.mLastLaunchTime)) { // 保留打开过但超过一个月没有打开的应用
				// A launch time of 0 keeps an app out, so apps never launched are not reported.
				apkInfos.add(app);
			}
		}
		return apkInfos;
	}

	synchronized public void cancelPush() {
		// Synchronized on the instance; it shows the storage notification with both arguments 0,
		// then records the push time.
		DownloadNotificationManager.getInstance().showStorageNotification(0, 0);
		recordPushTime();
	}

	/** 设置推送时间和推送点击状态 */
	private void recordPushTime() {
		// The clicked flag is cleared in settings only when it was set, so the next push waits for
		// the longer seven-day window.
		SettingsManager.getInstance().saveValue("key_space_clean_last_push_time", System.currentTimeMillis());
		if (pushClicked) {
			pushClicked = false;
			SettingsManager.getInstance().saveValue("key_space_clean_last_push_clicked", pushClicked);
		}
	}

	/** 判断推送时间是否已到 */
	public boolean isPushDue() {
		long currTime = System.currentTimeMillis();
		long lastPushTime = SettingsManager.getInstance().getLong("key_space_clean_last_push_time", 0);
		// Also reloads pushClicked from settings into the field that recordPushTime reads.
		pushClicked = SettingsManager.getInstance().getBoolean("key_space_clean_last_push_clicked", false);
		// Parsed as (clicked and a day passed) or (not clicked and seven days passed): 86,400,000
		// ms is one day and 604,800,000 ms is seven. A push two days ago is due if clicked but not
		// if unclicked; a stored time of 0 is due at once.
		if (pushClicked && (currTime - lastPushTime >= 86400000L) || !pushClicked
				&& (currTime - lastPushTime >= 604800000L)) {
			return true;
		}
		return false;
	}

	@Override
	public void handleUIEvent(Message msg) {
		XLog.d("space_scan", "SpaceScanMangaer.. handleUIEvent. msg.what=" + msg.what);
		switch (msg.what) {
		case 1012:
			// Only a String payload equal to the compared package name clears the running flag;
			// other payloads are logged and ignored.
			if (msg.obj != null && msg.obj instanceof String) {
				if (((String) msg.obj).equals("com.tencent.qqpimsecure")) {
					pimSecureRunning = false;
				}
			}
			break;
		}
	}
}
