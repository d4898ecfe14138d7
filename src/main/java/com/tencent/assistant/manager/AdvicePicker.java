/*
 * Chooses one recommended app to offer in a popup from a server-sent collection, and tracks how
 * often each app has been shown. The constructor copies four sources: lists keyed by the current
 * app id, lists keyed by category id, a popup list and an exit list, leaving a source null when
 * the collection or that field is null. The selection methods scan a list in order and copy the
 * first entry that passes their checks into the public fields. recordShown then persists a show
 * for that appId, so it belongs after a successful pick. Three static maps cache per-app values
 * read from SettingsManager and are shared by every picker.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.AppConst.ROOT_STATUS;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.protocol.jce.AdviceApp;
import com.tencent.assistant.protocol.jce.AdviceAppCollection;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdvicePicker {
	/**
	 * Last show time per app id in epoch seconds, filled lazily from settings on first read and
	 * overwritten by recordShown.
	 */
	static Map<Long, Integer> lastShownTimes = new ConcurrentHashMap<Long, Integer>(3);
	/**
	 * Shows counted in the current month per app id; getMonthShowCount resets an entry to 0 when
	 * the month no longer matches.
	 */
	static Map<Long, Integer> monthShowCounts = new ConcurrentHashMap<Long, Integer>(1);
	/**
	 * Month, 1 to 12, to which each app's monthly count belongs.
	 */
	static Map<Long, Integer> shownMonths = new ConcurrentHashMap<Long, Integer>(1);

	public HashMap<Long, ArrayList<AdviceApp>> primaryAdvices = null;
	public HashMap<Long, ArrayList<AdviceApp>> secondaryAdvices = null;
	public ArrayList<AdviceApp> popupAdvices = null;
	public ArrayList<AdviceApp> exitAdvices = null;

	/**
	 * Data of the most recently picked entry; set only on a successful pick, otherwise left from
	 * the previous one.
	 */
	public long appId;
	public String adTitle;
	public String iconUrl;
	public String descText;
	public int showInterval;
	public String packageName;
	/** The recommendation id the picked app's detail request carries; AdviceApp brings none yet. */
	public byte[] recommendId;

	/**
	 * The map and list containers are copied, but the ArrayList values inside the maps and the
	 * AdviceApp entries stay shared with the collection.
	 */
	public AdvicePicker(AdviceAppCollection adviceAppCollection){

		if (adviceAppCollection != null && adviceAppCollection.mpRecAppFromAppId != null) {
			primaryAdvices = new HashMap<Long, ArrayList<AdviceApp>>();
			primaryAdvices.putAll(adviceAppCollection.mpRecAppFromAppId);
		}

		if (adviceAppCollection != null && adviceAppCollection.mpRecAppFromCategoryId != null) {
			secondaryAdvices = new HashMap<Long, ArrayList<AdviceApp>>();
			secondaryAdvices.putAll(adviceAppCollection.mpRecAppFromCategoryId);
		}

		if (adviceAppCollection != null && adviceAppCollection.uninstallAdviceAppList != null) {
			popupAdvices = new ArrayList<AdviceApp>();
			popupAdvices.addAll(adviceAppCollection.uninstallAdviceAppList);
		}

		if (adviceAppCollection != null && adviceAppCollection.updateAllAdviceAppList != null) {
			exitAdvices = new ArrayList<AdviceApp>();
			exitAdvices.addAll(adviceAppCollection.updateAllAdviceAppList);
		}
	}

	/**
	 * Reads the cache first and asks SettingsManager only on a miss, caching that value so later
	 * reads for the same id come from the map.
	 */
	protected int getLastShownTime(long appId) {
		Integer time = lastShownTimes.get(appId);
		if(time == null){
			time = SettingsManager.getInstance().getRecDownloadLastTime(appId);
			lastShownTimes.put(appId, time);
		}
		return time;
	}

	/**
	 * 当月弹出次数
	 * @param appId 应用id
	 * @return 当月弹出次数
	 */
	protected int getMonthShowCount(long appId) {
		int count = 0;

		int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int lastMonth = getCurrentMonth(appId);
		// The stored count is trusted only when its month equals the current month and the last
		// show was not in an earlier year. For example, a count stored for March and read in March
		// of the next year fails the year check and is reset.
		if (currentMonth == lastMonth && !isLastShownInEarlierYear(appId)) {

			Integer countInt = monthShowCounts.get(appId);
			if (countInt == null) {
				countInt = SettingsManager.getInstance().getRecPopupShownTimes(appId);
				monthShowCounts.put(appId, countInt);
			}
			count = countInt;
			XLog.i("advice_popup", appId + "当月已经弹出次数：" + count);
		} else {
			// Resetting writes 0 and the current month to both the cache and settings, so a plain
			// eligibility check can start a new month's count.
			count = 0;
			currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
			SettingsManager.getInstance().setRecPopupShownTimes(appId, 0);
			monthShowCounts.put(appId, 0);
			shownMonths.put(appId, currentMonth);
			SettingsManager.getInstance().setRecPopupCurrentMonth(appId, currentMonth);
			XLog.i("advice_popup", appId + "当月已经弹出次数：" + count);
		}
		return count;
	}

	private boolean isLastShownInEarlierYear(long appId) {
		int lastShownTime = getLastShownTime(appId);
		Calendar lastShown = Calendar.getInstance();
		// The stored time is in seconds. Multiplying by 1000L makes the product a long, because a
		// value such as 1,700,000,000 times 1000 would overflow an int.
		lastShown.setTimeInMillis(lastShownTime * 1000L);
		// A time of 0 counts as never shown, so the result is false rather than a comparison
		// against 1970.
		return lastShownTime != 0 && lastShown.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * Returns the month a count belongs to, from the cache or from settings. When settings hold 0,
	 * the current month is seeded into both, so that call reports the current month.
	 */
	protected int getCurrentMonth(long appId) {
		Integer month = shownMonths.get(appId);
		if (month == null) {
			month = SettingsManager.getInstance().getRecPopupCurrentMonth(appId);
			if (month == 0) {
				month = Calendar.getInstance().get(Calendar.MONTH) + 1;
				shownMonths.put(appId, month);
				SettingsManager.getInstance().setRecPopupCurrentMonth(appId, month);
			}
		}

		XLog.i("advice_popup", "当前的月份为：" + month);
		return month;
	}

	/**
	 * 是否可以弹出联想弹窗
	 * @param appId	当前应用ID
	 * @param excludePackage	需要排除的包名
	 * @param categoryId	分类ID
	 * @return	有满足条件的联想应用返回true，否则返回false
	 */
	public boolean shouldShowAdvice(long appId, String excludePackage, long categoryId) {

		// ListAdvicePicker overrides this to draw from the popup list instead.
		return hasEligibleAdvice(appId, excludePackage, categoryId);
	}

	/**
	 * Tries the list for the current app id first and falls back to the category list only when
	 * that finds nothing; the first qualifying entry ends the search.
	 */
	private boolean hasEligibleAdvice(long appId, String excludePackage, long categoryId) {

		/** 获取主要相关和次要相关弹窗数据 */
		HashMap<Long, ArrayList<AdviceApp>> lstPrimary = primaryAdvices;
		HashMap<Long, ArrayList<AdviceApp>> lstSecondary = secondaryAdvices;

		if (lstPrimary != null && lstPrimary.get(appId) != null && lstPrimary.get(appId).size() > 0) {
			if (hasEligibleInList(lstPrimary.get(appId), appId, excludePackage)) {
				return true;
			}
		}

		if (lstSecondary != null && lstSecondary.get(categoryId) != null && lstSecondary.get(categoryId).size() > 0) {
			if (hasEligibleInList(lstSecondary.get(categoryId), appId, excludePackage)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 退出联想弹窗
	 * @return	找到满足条件的退出联想弹窗应用返回true，否则返回false
	 */
	public boolean selectExitAdvice() {
		// Applies the same checks as hasEligibleInList, except the current-app and
		// excluded-package filters, and scans only the exit list.
		boolean flag = false;
		if(exitAdvices == null) {
			return false;
		}
		for(int i = 0; i < exitAdvices.size(); i++){
			AdviceApp advice = exitAdvices.get(i);
			if(advice == null){
				continue;
			}

			// 防御性编程
			long appId = advice.getAppId();
			String pkgName = advice.getPackageName();
			String title = advice.getTitle();
			int minInterval = advice.getMinInterval();
			String iconUrl = advice.getIconUrl();
			String desc = advice.getDescription();
			int maxMonthShowCount = advice.getMaxMonthShowCount();
			boolean isOnlyRoot = advice.isOnlyRoot();
			// An entry needs an app id or a package name, plus an icon URL, to be considered at
			// all.
			if ((appId != 0L || !TextUtils.isEmpty(pkgName)) && !TextUtils.isEmpty(iconUrl)) {

				// root权限过滤
				if (isOnlyRoot && SettingsManager.getInstance().getRootStatus() != ROOT_STATUS.ROOTED) {
					continue;
				}

				// 上次弹出时间和当月弹出次数只在前面的条件都满足时才读取
				if (ApkResourceManager.getInstance().getLocalApkInfo(pkgName) == null
						&& System.currentTimeMillis() / 1000 - this.getLastShownTime(appId) > minInterval
						&& maxMonthShowCount > this.getMonthShowCount(appId)) {
					// Only the first match is kept; the loop stops here, so later entries neither
					// overwrite the fields nor have their counters read or reset.
					flag = true;
					this.appId = appId;
					this.adTitle = title;
					this.iconUrl = iconUrl;
					this.descText = desc;
					this.packageName = pkgName;

					break;
				}
			}
		}

		return flag;
	}

	/**
	 * 遍历满足条件的推荐列表，存取满足条件广告应用信息
	 * @param advices	联想信息数据
	 * @param currentAppId	当前应用ID
	 * @param excludePackage	需要排除的包名
	 * @return	有满足条件的联想信息返回true，否则返回false
	 */
	protected boolean hasEligibleInList(ArrayList<AdviceApp> advices, long currentAppId,
										String excludePackage) {

		// Null entries and entries failing a check are skipped. When nothing qualifies, the public
		// fields keep their earlier values and false is returned.
		boolean flag = false;
		if(advices == null) {
			return false;
		}
		for(int i = 0; i < advices.size(); i++){
			AdviceApp advice = advices.get(i);
			if(advice == null){
				continue;
			}

			// 防御性编程
			long appId = advice.getAppId();
			String pkgName = advice.getPackageName();
			String title = advice.getTitle();
			int minInterval = advice.getMinInterval();
			String iconUrl = advice.getIconUrl();
			String desc = advice.getDescription();
			int maxMonthShowCount = advice.getMaxMonthShowCount();
			boolean isOnlyRoot = advice.isOnlyRoot();
			if ((appId != 0L || !TextUtils.isEmpty(pkgName)) && !TextUtils.isEmpty(iconUrl)) {

				// root权限过滤
				if (isOnlyRoot && SettingsManager.getInstance().getRootStatus() != ROOT_STATUS.ROOTED) {
					continue;
				}
				// 上次弹出时间和当月弹出次数只在前面的条件都满足时才读取
				if (ApkResourceManager.getInstance().getLocalApkInfo(pkgName) == null
						&& currentAppId != appId && (excludePackage == null || !excludePackage.equals(pkgName))
						&& System.currentTimeMillis() / 1000 - this.getLastShownTime(appId) > minInterval
						&& maxMonthShowCount > this.getMonthShowCount(appId)) {
					// Example: last shown at 1000 s, now 4600 s and minInterval 3600 gives 3600,
					// which is not greater, so that entry would have been skipped. A cap of 3 with
					// 3 shows this month also fails.
					flag = true;
					this.appId = appId;
					this.adTitle = title;
					this.iconUrl = iconUrl;
					this.descText = desc;
					this.packageName = pkgName;

					break;
				}
			}
		}

		return flag;
	}

	/**
	 * Stores the current time in seconds as the last show for the picked appId and raises its
	 * monthly count by one in both cache and settings. It acts on whatever appId the last
	 * successful pick left in the field.
	 */
	public void recordShown() {
		int now = (int)(System.currentTimeMillis() / 1000);
		SettingsManager.getInstance().setRecDownloadLastTime(appId, now);
		lastShownTimes.put(appId, now);

		Integer monthShowCountInt = monthShowCounts.get(appId);
		// With no cached count the increment starts from 0 instead of reading settings.
		// getMonthShowCount, run during the pick, fills this entry for the picked id in both of
		// its branches.
		if (monthShowCountInt == null) {
			monthShowCountInt = 0;
		}

		SettingsManager.getInstance().setRecPopupShownTimes(appId, monthShowCountInt + 1);
		monthShowCounts.put(appId, monthShowCountInt + 1);

		// 统计弹出时间
		SettingsManager.getInstance().setRecDownloadShowLastDialogTime(now);
	}
}
