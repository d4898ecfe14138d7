/*
 * Shared helpers for wise-download tasks: matching tasks by UIType, estimating how many bytes the
 * next auto-download would fetch, listing finished tasks, and reading allow flags packed into the
 * bits of an AutoDownloadCfg's options. The size estimate searches in three passes and stops at
 * the first task WiseDownloadTaskManager.canStartAutoDownload accepts. The passes are existing
 * tasks dated today, then candidates built from UpdateEngine lists, then any existing task of the
 * type. The option checks treat a clear bit as allowed.
 */
package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WiseDownloadHelper {

	public static boolean hasTaskForModel(UIType uiType, SimpleAppModel model) {
		if (model != null) {
			// The task is found by the model and must also have the requested type and be
			// installed or ready.
			DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(model);
			return info != null && info.uiType == uiType && info.isInstalledOrReady();
		}
		return false;
	}

	public static boolean hasTaskOfType(UIType uiType, DownloadInfo info) {
		return info != null && info.uiType == uiType && info.isFileReady();
	}

	public static long getWiseDownloadSize(UIType uiType) {
		long size = 0;
		boolean bFound = false;
		DownloadInfo selfUpdate = null;
		// Only APK downloads are searched; the same list is reused by the last pass.
		List<DownloadInfo> alldownloades = DownloadProxy.getInstance().getDownloadInfoList(DownloadType.APK);
		if (alldownloades != null && alldownloades.size() > 0) {
			for (DownloadInfo downloadInfo : alldownloades) {
				// The first pass prefers a task of this type whose resourceId DateUtils treats as
				// today and that may start now.
				if (downloadInfo != null && downloadInfo.uiType == uiType && (DateUtils.isToday(downloadInfo.resourceId)) && WiseDownloadTaskManager.canStartAutoDownload(downloadInfo, uiType)) {
					selfUpdate = downloadInfo;
					bFound = true;
					break;
				}
			}
		}
		// The second pass takes candidates from UpdateEngine: the installed-new-apps list for app
		// updates or the subscribe list for self-update. Any other type leaves the list empty, so
		// this pass finds nothing.
		if (!bFound) {
			List<AutoDownloadInfo> infoList = new ArrayList<AutoDownloadInfo>();
			switch (uiType) {
			case WISE_APP_UPDATE: {
				infoList = UpdateEngine.getInstance().getInstalledNewApps();
				break;
			}
			case WISE_SELF_UPDAET: {
				infoList = UpdateEngine.getInstance().getSubscribeList();
				if (infoList != null && !infoList.isEmpty()) {
					for (AutoDownloadInfo info : infoList) {
						// Subscribe entries with no package name are given this app's own package
						// name, in place, so the models built below refer to this app.
						if (TextUtils.isEmpty(info.packageName)) {
							info.packageName = AstApp.getAppContext().getPackageName();
						}
					}
				}
				break;
			}
			}

			List<SimpleAppModel> models = AppModelHelper.autoDownloadsToModels(infoList);

			for (SimpleAppModel model : models) {
				// A candidate that already has a task is used only if that task has this type and
				// may start. One with no task is tested through a fresh DownloadInfo built from
				// the model.
				DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(model);
				if (downloadInfo != null) {
					if (downloadInfo.uiType == uiType && WiseDownloadTaskManager.canStartAutoDownload(downloadInfo, uiType)) {
						bFound = true;
						selfUpdate = downloadInfo;
						break;
					}
				} else {
					DownloadInfo info = DownloadInfo.fromAppModelWithUiType(model, null, uiType);
					if (WiseDownloadTaskManager.canStartAutoDownload(info, uiType)) {
						bFound = true;
						selfUpdate = info;
						break;
					}
				}
			}
		}

		// The last pass takes the first existing task of this type that may start, without the
		// today filter of the first pass.
		if (!bFound && alldownloades != null && alldownloades.size() > 0) {
			for (DownloadInfo downloadInfo : alldownloades) {
				if (downloadInfo.uiType == uiType && WiseDownloadTaskManager.canStartAutoDownload(downloadInfo, uiType)) {
					selfUpdate = downloadInfo;
					break;
				}
			}
		}

		// The size is the bytes still to fetch. For a partly downloaded task it is total minus
		// downloaded, e.g. 10,000,000 total and 4,000,000 done gives 6,000,000. Otherwise an
		// update task (isUpdate == 1) gives declaredSize minus sllFileSize, and any other task
		// gives declaredSize. When no task was found the result is 0.
		if (selfUpdate != null) {
			if (selfUpdate.progress != null && selfUpdate.progress.downloadedBytes > 0 && selfUpdate.progress.totalBytes > selfUpdate.progress.downloadedBytes) {
				size = selfUpdate.progress.totalBytes - selfUpdate.progress.downloadedBytes;
			} else if (selfUpdate.isUpdate == 1) {
				size = selfUpdate.declaredSize - selfUpdate.sllFileSize;
			} else {
				size = selfUpdate.declaredSize;
			}
		}
		return size;
	}

	public static List<DownloadInfo> getCompletedDownloads(UIType uiType) {

		// SUCC tasks count only if their file path is set and the file exists, while INSTALLING
		// and INSTALLED tasks count whatever the file's state.
		List<DownloadInfo> result = new ArrayList<DownloadInfo>();
		List<DownloadInfo> downloadInfos = DownloadProxy.getInstance().getAllDownloadInfos();

		for (DownloadInfo downloadInfo : downloadInfos) {
			if ((downloadInfo.downloadState == DownloadState.SUCC || downloadInfo.downloadState == DownloadState.INSTALLING || downloadInfo.downloadState == DownloadState.INSTALLED) && downloadInfo.uiType == uiType) {
				if (downloadInfo.downloadState != DownloadState.INSTALLING && downloadInfo.downloadState != DownloadState.INSTALLED) {
					String filePath = downloadInfo.getFilePath();
					if (!TextUtils.isEmpty(filePath)) {
						File file = new File(filePath);
						if (file.exists()) {
							result.add(downloadInfo);
						}
					}
				} else {
					result.add(downloadInfo);
				}
			}
		}
		return result;
	}

	/**
	 * Selector values for isOptionAllowed, which maps each to a different bit of options.
	 */
	public static final int OPTION_DOWNLOAD_PRIMARY = 1;
	public static final int OPTION_DOWNLOAD_MEDIUM = 2;

	/**
	 * OPTION_DOWNLOAD_MEDIUM tests bit 0 through isOption1Allowed and OPTION_DOWNLOAD_PRIMARY
	 * tests bit 2 through isOption3Allowed; any other value or a null config gives false. For
	 * example, options 4 (binary 100) allows MEDIUM but not PRIMARY.
	 */
	public static boolean isOptionAllowed(AutoDownloadCfg actionConfig, int optionPosition) {
		boolean isAllowed = false;
		if (actionConfig != null) {
			if (optionPosition == OPTION_DOWNLOAD_MEDIUM) {
				isAllowed = isOption1Allowed(actionConfig);
			} else if (optionPosition == OPTION_DOWNLOAD_PRIMARY) {
				isAllowed = isOption3Allowed(actionConfig);
			}
		}
		return isAllowed;
	}

	/**
	 * Each isOptionNAllowed shifts options right by N-1 and masks with 1. A set bit means not
	 * allowed, a clear bit means allowed, and a null config gives not allowed.
	 */
	public static boolean isOption1Allowed(AutoDownloadCfg actionConfig) {
		boolean result = false;
		if (actionConfig != null) {
			int temp = actionConfig.options & OPTION_DOWNLOAD_PRIMARY;
			result = temp == 1 ? false : true;
		}
		return result;
	}

	public static boolean isOption2Allowed(AutoDownloadCfg actionConfig) {
		boolean result = false;
		if (actionConfig != null) {
			int temp = (actionConfig.options >> 1) & OPTION_DOWNLOAD_PRIMARY;
			result = temp == 1 ? false : true;
		}
		return result;
	}

	public static boolean isOption3Allowed(AutoDownloadCfg actionConfig) {
		boolean result = false;
		if (actionConfig != null) {
			int temp = (actionConfig.options >> 2) & OPTION_DOWNLOAD_PRIMARY;
			result = temp == 1 ? false : true;
		}
		return result;
	}

	public static boolean isOption4Allowed(AutoDownloadCfg actionConfig) {
		boolean result = false;
		if (actionConfig != null) {
			int temp = (actionConfig.options >> 3) & OPTION_DOWNLOAD_PRIMARY;
			result = temp == 1 ? false : true;
		}
		return result;
	}

	public static boolean isOption5Allowed(AutoDownloadCfg actionConfig) {
		boolean result = false;
		if (actionConfig != null) {
			int temp = (actionConfig.options >> 4) & OPTION_DOWNLOAD_PRIMARY;
			result = temp == 1 ? false : true;
		}
		return result;
	}

	/**
	 * False for a null config, or when bits 0 to 4 are all set, as with options 31.
	 */
	public static boolean hasAnyOptionAllowed(AutoDownloadCfg actionConfig) {
		return isOption1Allowed(actionConfig) || isOption2Allowed(actionConfig) || isOption3Allowed(actionConfig) || isOption4Allowed(actionConfig) || isOption5Allowed(actionConfig);
	}

}
