/*
 * Answers queries about the two kinds of wise-download task, app auto-update and self-update, and
 * deletes finished downloads that are no longer wanted. The type checks and the size and list
 * queries hand off to WiseDownloadHelper with the matching UIType. The self-update package lookup
 * and the pruning walk DownloadProxy's task list directly. Pruning first gathers finished tasks of
 * both kinds, then builds a list of UpdateEngine entries to compare versions against, and deletes
 * only after every task has been checked.
 */
package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WiseDownloadFacade {

	// 是否是自升级任务
	public static boolean isSelfUpdateTask(SimpleAppModel model) {
		// True only when the model has a download task of the self-update type that is installed
		// or ready; a null model gives false.
		return WiseDownloadHelper.hasTaskForModel(UIType.WISE_SELF_UPDAET, model);
	}

	// 是否是应用自动升级任务
	public static boolean isAppUpdateTask(SimpleAppModel model) {
		return WiseDownloadHelper.hasTaskForModel(UIType.WISE_APP_UPDATE, model);
	}

	// 是否是自升级文件已下载任务
	public static boolean isSelfUpdateDownload(DownloadInfo downloadInfo) {
		// Unlike the model-based checks, this takes the task itself and requires its file to be
		// ready rather than installed or ready.
		return WiseDownloadHelper.hasTaskOfType(UIType.WISE_SELF_UPDAET, downloadInfo);
	}

	// 是否是应用自动升级文件已下载任务
	public static boolean isAppUpdateDownload(DownloadInfo downloadInfo) {
		return WiseDownloadHelper.hasTaskOfType(UIType.WISE_APP_UPDATE, downloadInfo);
	}

	/**
	 * Bytes still to fetch for the next app-update task that may start, or 0 when none can; see
	 * WiseDownloadHelper.getWiseDownloadSize.
	 */
	public static long getAppUpdateSize() {
		return WiseDownloadHelper.getWiseDownloadSize(UIType.WISE_APP_UPDATE);
	}

	public static long getSelfUpdateSize() {
		return WiseDownloadHelper.getWiseDownloadSize(UIType.WISE_SELF_UPDAET);
	}

	public static List<DownloadInfo> getAppUpdateDownloads() {
		return WiseDownloadHelper.getCompletedDownloads(UIType.WISE_APP_UPDATE);
	}

	// 已成功下载的自更新包
	public static List<DownloadInfo> getSucceededDownloads() {
		// Only SUCC tasks flagged as self-update count, and the file must still exist, so a
		// package deleted after downloading, or a task with an empty path, is left out.
		List<DownloadInfo> downloadInfos = DownloadProxy.getInstance().getAllDownloadInfos();
		List<DownloadInfo> selfUpdateDownloads = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloadInfos) {
			if (info.downloadState == DownloadState.SUCC && info.isWiseSelfUpdate()) {
				String filePath = info.getFilePath();
				if (!TextUtils.isEmpty(filePath) && new File(filePath).exists())
					selfUpdateDownloads.add(info);
			}
		}
		return selfUpdateDownloads;
	}

	// 有已下载好的自更新包可升级
	public static boolean hasUpgradableDownload() {
		boolean result = false;
		// Both early returns give false, because with no downloaded self-update package or no
		// updatable app nothing can match.
		List<DownloadInfo> succeeded = getSucceededDownloads();
		if (succeeded == null || succeeded.isEmpty()) {
			return result;
		}
		List<AppUpdateInfo> canUpdateApps = AppModelHelper.getUpdatableApps();
		if (canUpdateApps == null || canUpdateApps.isEmpty()) {
			return result;
		}
		result = false;
		// A download matches when its package name and version code both equal those of an
		// updatable app. The break only leaves the inner loop, but result is never reset, so any
		// single match gives true.
		for (DownloadInfo downloadInfo : succeeded) {
			for (AppUpdateInfo appUpdateInfo : canUpdateApps) {
				if (downloadInfo.packageName.equals(appUpdateInfo.packageName) && (downloadInfo.versionCode == appUpdateInfo.versionCode)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	// 删除旧版本应用
	public static void deleteOlderVersionApps() {
		// Completed tasks of both kinds: SUCC with an existing file, or INSTALLING or INSTALLED.
		List<DownloadInfo> allDownloadInfos = new ArrayList<DownloadInfo>();
		allDownloadInfos.addAll(WiseDownloadHelper.getCompletedDownloads(UIType.WISE_APP_UPDATE));
		allDownloadInfos.addAll(WiseDownloadHelper.getCompletedDownloads(UIType.WISE_SELF_UPDAET));

		// Entries from the filtered new-apps list and from the subscribe list are merged for
		// version comparison; either list may be null or empty.
		List<AutoDownloadInfo> canNotDelete = new ArrayList<AutoDownloadInfo>();
		List<AutoDownloadInfo> unUpdatableApps = UpdateEngine.getInstance().getFilteredNewApps();
		if (unUpdatableApps != null && !unUpdatableApps.isEmpty()) {
			canNotDelete.addAll(unUpdatableApps);
		}

		List<AutoDownloadInfo> selfUpdatables = UpdateEngine.getInstance().getSubscribeList();
		if (selfUpdatables != null && !selfUpdatables.isEmpty()) {
			canNotDelete.addAll(selfUpdatables);
		}

		List<DownloadInfo> deletables = new ArrayList<DownloadInfo>();
		if (allDownloadInfos.size() > 0) {
			// A task is queued for deletion in one of two ways. First, a merged entry has the same
			// package and a strictly higher version, e.g. entry 120 against download 110, which
			// also skips the second test. Second, the installed copy's version is at least the
			// download's and resourceVersion is not within a week.
			for (DownloadInfo downloadInfo : allDownloadInfos) {
				boolean keepBecauseUnUpdatables = false;
				if (canNotDelete.size() > 0) {
					for (AutoDownloadInfo autoDownloadInfo : canNotDelete) {
						if (autoDownloadInfo.packageName.equals(downloadInfo.packageName) && autoDownloadInfo.versionCode > downloadInfo.versionCode) {
							keepBecauseUnUpdatables = true;
							deletables.add(downloadInfo);
						}
					}
				}

				if (!keepBecauseUnUpdatables) {
					// With no installed copy, localApk is null and the task is kept; installed 105
					// against download 110 is also kept.
					LocalApkInfo localApk = ApkResourceManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
					if (localApk != null && localApk.mVersionCode >= downloadInfo.versionCode) {
						if (!DateUtils.isWithinWeek(downloadInfo.resourceVersion)) {
							deletables.add(downloadInfo);
						}
					}
				}
			}
		}
		if (deletables.size() > 0) {
			// Each queued task is deleted through DownloadProxy with true as the second argument;
			// the log line is written only when Global.isDev() is true.
			for (DownloadInfo toDelete : deletables) {
				if (Global.isDev())
					XLog.d("Box", "deleteOlderVersionApp delete app:" + toDelete);
				deleteDownload(toDelete);
			}
		}
	}

	/**
	 * A null argument is ignored; otherwise the task is removed through
	 * DownloadProxy.deleteDownload.
	 */
	private static void deleteDownload(DownloadInfo downloadInfo) {
		if (downloadInfo != null)
			DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket, true);
	}

}
