/*
 * Sorts lists of LocalApkInfo in place with static comparators, one per public method, and returns
 * the same list object it was given. Each method returns a null or empty list untouched. All
 * methods except sortByInstalled catch any exception from the sort, print it and return the list
 * in whatever order the sort left it. The comparator classes hold no fields, so one shared
 * instance per kind keeps no per-call state.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkSorter {

	private static Comparator<SimpleAppModel> appModelLComparator = new AppModelLComparator();
	private static Comparator<LocalApkInfo> sizeThenLaunchComparator = new SizeLaunchComparator();
	private static Comparator<LocalApkInfo> launchDayThenSizeComparator = new LaunchDayComparator();
	private static Comparator<SimpleAppModel> appModelIComparator = new AppModelLComparator();
	private static Comparator<SimpleAppModel> appModelIComparatorSecond = new AppModelIComparator();
	private static Comparator<LocalApkInfo> launchTimeComparator = new LaunchTimeComparator();
	private static Comparator<LocalApkInfo> lastModifiedComparator = new LastModifiedComparator();
	private static Comparator<LocalApkInfo> versionCodeComparator = new VersionCodeComparator();
	private static Comparator<LocalApkInfo> installedFirstComparator = new InstalledFirstComparator();
	private static Comparator<LocalApkInfo> installComparator = new LocalApkInfoComparator();
	/**
	 * LastUsedComparator orders by the later of last launch time and install date, newest first,
	 * despite the field's name.
	 */
	private static Comparator<LocalApkInfo> installDateComparator = new LastUsedComparator();

	public static List<LocalApkInfo> sortBySize(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			// Collections.sort is stable, so equal items keep their input order; it can throw
			// IllegalArgumentException for a comparator that breaks the compare contract, which
			// the catch below absorbs.
			Collections.sort(appList, sizeThenLaunchComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}

	public static List<LocalApkInfo> sortByLaunchDay(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			Collections.sort(appList, launchDayThenSizeComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}

	public static List<LocalApkInfo> sortByLaunchTime(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			Collections.sort(appList, launchTimeComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}

	public static List<LocalApkInfo> sortByLastModified(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			Collections.sort(appList, lastModifiedComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}

	public static List<LocalApkInfo> sortByVersionCode(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			Collections.sort(appList, versionCodeComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}

	public static List<LocalApkInfo> sortByInstalled(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() <= 0) {
			return appList;
		}
		// This sort is not wrapped in try, so an exception from the comparator reaches the caller.
		Collections.sort(appList, installComparator);
		return appList;
	}

	public static List<LocalApkInfo> sortByInstallDate(List<LocalApkInfo> appList) {
		if (appList == null || appList.size() == 0) {
			return appList;
		}
		try {
			Collections.sort(appList, installDateComparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appList;
	}
}
