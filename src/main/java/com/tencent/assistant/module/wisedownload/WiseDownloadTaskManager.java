/*
 * Drives automatic wise downloads from UI events. The singleton registers for seven event ids when
 * it is created, and handleUIEvent then starts downloads for a group, pauses a group, or forwards
 * success and failure to WiseDownloadManager. Failed wise downloads are counted per ticket in a
 * static map, and a ticket that reaches three failures is rejected by canStartAutoDownload.
 * startWifiAutoDownload tries today's existing tasks, then the group's candidate apps, then older
 * tasks, and stops at the first download it starts or resumes.
 */
package com.tencent.assistant.module.wisedownload;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.update.IgnoredAppInfo;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wifi 智能下载：监听下载及安装事件，调度自动下载任务。
 */
public class WiseDownloadTaskManager implements UIEventListener{
	/**
	 * Created lazily by getInstance; the constructor subscribes to events, so the first
	 * getInstance call is what starts event handling.
	 */
	private static WiseDownloadTaskManager instance = null;
	
	private AstApp appService = AstApp.getInstance();
	
	/**
	 * Synchronized so that concurrent first calls cannot build two instances, which would each
	 * register as listeners.
	 */
	public static synchronized WiseDownloadTaskManager getInstance() {
		if (instance == null) {
			instance = new WiseDownloadTaskManager();
		}
		return instance;
	}
	
	/** 保存自动下载任务的失败次数，key为下载ticket，value为失败次数，
	 * 失败达到3次后便不再自动下载该任务；该变量为静态的，不随本类实例销毁
	 */
	private static ConcurrentHashMap<String, Integer> failCounts = new ConcurrentHashMap<String, Integer>();
	
	private WiseDownloadTaskManager() {
		init();
	}

	private void init(){
		registerUiListeners();
	}
	/**
	 * Subscribes this instance to seven event ids; handleUIEvent has a case for each of them.
	 */
	public void registerUiListeners() {
		appService.getEventDispatcher().addUIEventListener(1100, this);
		appService.getEventDispatcher().addUIEventListener(1101, this);
		appService.getEventDispatcher().addUIEventListener(1006, this);
		appService.getEventDispatcher().addUIEventListener(1007, this);
		appService.getEventDispatcher().addUIEventListener(1003, this);
		appService.getEventDispatcher().addUIEventListener(1026, this);
		appService.getEventDispatcher().addUIEventListener(1027, this);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1100:
			// arg1 carries the group and arg2 the trigger code, which is passed through to the
			// stat reports.
			int result = msg.arg2;
			startWifiAutoDownload(msg.arg1, result);
			break;
		case 1101:
			cancelWiseDownloads(msg.arg1);
			break;
		case 1006:// 下载成功
			// The success notice is skipped only for an empty String. A non-empty ticket, or an
			// obj that is not a String at all (including null), still triggers it.
			if(msg.obj instanceof String) {
				String downloadTicket_succ = (String) msg.obj;
				if(!TextUtils.isEmpty(downloadTicket_succ)) {
					WiseDownloadManager.getInstance().notifyDownloadSucc(); //通知下载成功
				}
			}else{
				WiseDownloadManager.getInstance().notifyDownloadSucc();
			}
			break;
		
		case 1007:// 下载失败
			if(msg.obj instanceof String){
				String downloadTicket_fail = (String) msg.obj;
				
				if(!TextUtils.isEmpty(downloadTicket_fail)) {
					// Only failures of wise downloads with a known record are handled; other
					// failures fall through to break with no effect.
					DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(downloadTicket_fail);
					if(downloadInfo != null && downloadInfo.isWiseUpdate()) {
						
						// The failure is counted before the readiness check, so every wise failure
						// moves the ticket toward the limit of three, even when nothing else
						// happens.
						incrementFailCount(downloadTicket_fail);
						
						// Acts only when DownloadProxy reports nothing busy, queued or paused at
						// this download's priority.
						if (isReadyToDownload(downloadInfo)) {
							if (downloadInfo.progress == null || downloadInfo.progress.downloadedBytes == 0) {
								// 下载进度为零时删除该下载记录
								TemporaryThreadManager.get().start(new DownloadRemoveTask(this, downloadTicket_fail));
								return;
							}
							// A download that made some progress keeps its record, so a later pass
							// can resume it; only the failure is reported.
							WiseDownloadManager.getInstance().notifyDownloadFail();
						}
					}
				}
			}
			break;
		case 1003:
			if(msg.obj instanceof String){
				String ticket = (String) msg.obj;
				if(!TextUtils.isEmpty(ticket)){
					DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
					if(downloadInfo != null && downloadInfo.isWiseUpdate()
							&& DownloadInfo.getProgressPercent(downloadInfo) % 5 == 0){
					}
				}
			}
			break;
		case 1026:
		case 1027:
			if(msg.obj != null && msg.obj instanceof InstallUninstallTaskBean) {
				InstallUninstallTaskBean bean = (InstallUninstallTaskBean)(msg.obj);
				if(TextUtils.isEmpty(bean.extra2)) {
				}
			}
			break;
		}
	}
	
	
	/**
	 * 失败次数加一，上限在 hasExceededFailLimit 中判断
	 * @param packageName 下载ticket
	 */
	private void incrementFailCount(String packageName) {
		if(!failCounts.containsKey(packageName))
			failCounts.put(packageName, 1);
		else {
			int count = failCounts.get(packageName) + 1;
			failCounts.put(packageName, count);
		}
	}
	
	private static boolean hasExceededFailLimit(String packageName) {
		// An empty ticket never counts as over the limit. Otherwise the limit is reached at a
		// stored count of three or more.
		if(TextUtils.isEmpty(packageName)) {
			return false;
		} else {
			return failCounts.containsKey(packageName) && failCounts.get(packageName) >= 3;
		}
	}
	
	public void startWifiAutoDownload(int group, int triggerCode) {
		boolean isStartDownload = false;
		UIType uiType;
		// Only groups 1 and 2 map to a UI type; any other group returns before any download is
		// touched.
		switch(group) {
			case 1: uiType = UIType.WISE_SELF_UPDAET; break;
			case 2: uiType = UIType.WISE_APP_UPDATE; break;
			default: return;
		}
		DownloadUiManager downloadUiManager = DownloadUiManager.getInstance();
		List<DownloadInfo> downloadInfoList = DownloadProxy.getInstance().getDownloadInfoList(DownloadType.APK);
		if (downloadInfoList != null && downloadInfoList.size() > 0) {
			for (DownloadInfo downloadInfo : downloadInfoList) {
				// First pass: only records of this UI type whose resourceId DateUtils treats as
				// today.
				if (downloadInfo.uiType == uiType && DateUtils.isToday(downloadInfo.resourceId)) {// 只轮询今天的下载任务
					
					// App-update records whose version is in the ignore set, or whose package has
					// no local APK info, are deleted instead of resumed.
					if(uiType == UIType.WISE_APP_UPDATE && (isInUpdateList(downloadInfo)
							|| isApkMissing(downloadInfo.packageName))) {
						XLog.d("million", "WiseDownloadManager.startWifiAutoDownload, 应用" + downloadInfo.packageName
								+ "下载到一半由于被忽略或被卸载的原因，Wifi智能下载记录删除并中止它的下载");
						DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket, false);
						continue;
					}
					// Resuming one task sets isStartDownload, which skips both later passes.
					if (canStartAutoDownload(downloadInfo, uiType)) {
						downloadUiManager.resumeDownload(downloadInfo, uiType); // 继续下载
						WiseDownloadStat.reportDownloadEvent(group, CONDITION_RESULT_CODE.OK_CONTINUE_DOWNLOAD, triggerCode);
						isStartDownload = true;
						break;
					}
				}
			}
		}
		if (!isStartDownload) {
			// Second pass: the candidate list depends on the group, with subscriptions for group 1
			// and installed new apps for group 2.
			List<AutoDownloadInfo> autoDownloadInfoList = null;
			switch(group) {
				case 1: autoDownloadInfoList = UpdateEngine.getInstance().getSubscribeList(); break;
				case 2: autoDownloadInfoList = UpdateEngine.getInstance().getInstalledNewApps(); break;
				case 3: autoDownloadInfoList = UpdateEngine.getInstance().getPendingDownloads(); break;
				default: return;
			}
			List<SimpleAppModel> appList = AppModelHelper.autoDownloadsToModels(autoDownloadInfoList);
			
			for (SimpleAppModel appModel : appList) {
				DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
				// A stale record is removed and replaced by one built from the model. The
				// replacement is non-null, so it goes through the existing-record branch below and
				// starts only if its uiType matches.
				if(downloadInfo != null && downloadInfo.needsUpdateFrom(appModel)) {
					DownloadProxy.getInstance().removeDownload(downloadInfo.ticket);
					downloadInfo = DownloadInfo.fromAppModel(appModel, null);
				}
				
				if (downloadInfo != null) {
					// An existing record is resumed and reported as CONTINUE. With no record, a
					// new one is created with this UI type, started fresh, and reported as BEGIN.
					if (downloadInfo.uiType == uiType && canStartAutoDownload(downloadInfo, uiType)) {
						downloadUiManager.resumeDownload(downloadInfo, uiType); // 继续下载已有任务
						WiseDownloadStat.reportDownloadEvent(group, CONDITION_RESULT_CODE.OK_CONTINUE_DOWNLOAD, triggerCode);
						isStartDownload = true;
						break;
					}
				}
				else{
					downloadInfo = DownloadInfo.fromAppModelWithUiType(appModel, null, uiType);		
					if(canStartAutoDownload(downloadInfo, uiType)) {
						downloadUiManager.startDownload(downloadInfo, uiType);
						WiseDownloadStat.reportDownloadEvent(group, CONDITION_RESULT_CODE.OK_BEGIN_DOWNLOAD, triggerCode);
						isStartDownload = true;
						break;
					}
				}
			}
		}
		// Third pass: the same cleanup and resume over every record of this UI type, regardless of
		// its day. isStartDownload is no longer needed after this, so it is not set.
		if (!isStartDownload && downloadInfoList != null && downloadInfoList.size() > 0) {
			for (DownloadInfo downloadInfo : downloadInfoList) {
				if (downloadInfo.uiType == uiType) {
					if(uiType == UIType.WISE_APP_UPDATE && (isInUpdateList(downloadInfo) ||
							isApkMissing(downloadInfo.packageName))) {
						XLog.d("million", "WiseDownloadManager.startWifiAutoDownload, 应用" + downloadInfo.packageName
								+ "接着下今天以前的任务下载发现它是己忽略的或己卸载的原因，Wifi智能下载记录删除并中止它的下载");
						DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket, false);
						continue;
					}
					if (canStartAutoDownload(downloadInfo, uiType)) {
						downloadUiManager.resumeDownload(downloadInfo, uiType);
						WiseDownloadStat.reportDownloadEvent(group, CONDITION_RESULT_CODE.OK_CONTINUE_DOWNLOAD, triggerCode);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 判断是否可以启动自动下载，每次创建新的下载任务及恢复暂停任务时检查
	 */
	public static boolean canStartAutoDownload(DownloadInfo downloadInfo, UIType uiType) {
		// False for null, for any non-wise UI type, and for a download that is not incomplete.
		// Otherwise the result rests on the retry and fail-count checks.
		return 	downloadInfo != null &&
		  		(uiType == UIType.WISE_SELF_UPDAET || uiType == UIType.WISE_APP_UPDATE) &&
				downloadInfo.isIncomplete() &&
				!isIgnoredOrUninstalled(downloadInfo);
	}

	/**
	 * 已被下载管理器标记或失败次数超过上限时返回true；downloadInfo为null时返回false
	 */
	public static boolean isIgnoredOrUninstalled(DownloadInfo downloadInfo) {
		// For example, a wise ticket with a stored fail count of 3 returns true here.
		// canStartAutoDownload then returns false, so every pass of startWifiAutoDownload skips
		// it.
		return 	downloadInfo != null &&
				downloadInfo.isWiseUpdate() &&
				(DownloadUiManager.getInstance().hasExceededRetries(downloadInfo.ticket) ||
					hasExceededFailLimit(downloadInfo.ticket));
	}
	
	//是否准备下载----准备下载的条件
	private static boolean isReadyToDownload(DownloadInfo downloadInfo) {
		// Requires a wise download and no other download busy, queued or paused at the same
		// priority. Used only to decide how a failure is handled.
		return 
				downloadInfo != null &&
				downloadInfo.isWiseUpdate() &&
				!DownloadProxy.getInstance().isPriorityBusy(downloadInfo.priority) &&
				!DownloadProxy.getInstance().isPriorityQueued(downloadInfo.priority) &&
				!DownloadProxy.getInstance().isPriorityPaused(downloadInfo.priority);
	}
	
	// 应用是否在忽略升级列表中
	private boolean isInUpdateList(DownloadInfo downloadInfo) {
		Set<IgnoredAppInfo> ignored_list = AppUpdateInfoEngine.getInstance().getIgnoreSet();
		// Builds a probe entry with this package, versionName and versionCode; the Set's contains
		// then decides the match through IgnoredAppInfo's equals and hashCode.
		IgnoredAppInfo info = new IgnoredAppInfo();
		info.setInfo(downloadInfo.packageName, downloadInfo.versionName, downloadInfo.versionCode, false);
		return ignored_list.contains(info);
	}
	
	private boolean isApkMissing(String packageName) {
		ApkResourceManager mannager = ApkResourceManager.getInstance();
		// A null result from getLocalApkInfo is treated as the app not being present.
		return mannager.getLocalApkInfo(packageName) == null;
	}
	
	
	public void cancelWiseDownloads(int group) {
		List<DownloadInfo> downloadInfoList = DownloadProxy.getInstance().getDownloadInfoList(DownloadType.APK);
		// Pauses rather than deletes, so the records stay available for later resume passes.
		// Records of the other group are left running.
		for (DownloadInfo downloadInfo : downloadInfoList) {
			if (downloadInfo != null) {
				if (group == 1 && downloadInfo.uiType == UIType.WISE_SELF_UPDAET) {
					DownloadProxy.getInstance().pauseDownload(downloadInfo.ticket);
				} else if (group == 2 && downloadInfo.uiType == UIType.WISE_APP_UPDATE) {
					DownloadProxy.getInstance().pauseDownload(downloadInfo.ticket);
				}
			}
		}
	}
	
	public static int getCurrentWiseGroup() {
		List<DownloadInfo> receivedList = DownloadProxy.getInstance().getRunningDownloads();
		if (receivedList != null && !receivedList.isEmpty()) {
			DownloadInfo activeDownloadInfo = null;
			
			// Only the first wise download found queued or downloading is checked. It yields 1 for
			// self-update and 2 for app-update; everything else, including an empty or null list,
			// yields -1.
			for(DownloadInfo downloadInfo : receivedList) {
				if(downloadInfo != null && downloadInfo.isWiseUpdate() && 
						(downloadInfo.downloadState == DownloadState.QUEUING || 
								 downloadInfo.downloadState == DownloadState.DOWNLOADING)) {
					activeDownloadInfo = downloadInfo;
					break;
				} 
			}
			if(activeDownloadInfo != null) {
				if(activeDownloadInfo.uiType == UIType.WISE_SELF_UPDAET) return 1;
				if(activeDownloadInfo.uiType == UIType.WISE_APP_UPDATE) return 2;
			}
		} 
		return -1;
		
	}
	
	
	
	public boolean hasActiveDownload() {
		List<DownloadInfo> allActDownloads = DownloadProxy.getInstance().getActiveDownloads();
		if (allActDownloads != null && !allActDownloads.isEmpty()) {
			// Unlike getCurrentWiseGroup, this scans the active downloads and returns true for any
			// queued or downloading wise task, whatever its group.
			for(DownloadInfo downloadInfo : allActDownloads) {
				if(downloadInfo != null && downloadInfo.isWiseUpdate() && 
						(downloadInfo.downloadState == DownloadState.QUEUING || 
								 downloadInfo.downloadState == DownloadState.DOWNLOADING)) {
					return true;
				} 
			}
		} 
		return false;
	}
	
	public static boolean isInAutoDownloadList(String packageName) {
		boolean r = false;
		List<SimpleAppModel> appList = null;
		// Matches the exact package name, first in the subscription list and then, only if not
		// found there, in the filtered new-apps list.
		appList = AppModelHelper.autoDownloadsToModels(UpdateEngine.getInstance().getSubscribeList());
		for (SimpleAppModel appModel : appList) {
			if(appModel.packageName.equals(packageName)) {
				r = true;
				break;
			}
		}
		
		if(!r) {
			appList = AppModelHelper.autoDownloadsToModels(UpdateEngine.getInstance().getFilteredNewApps());
			for (SimpleAppModel appModel : appList) {
				if(appModel.packageName.equals(packageName)) {
					r = true;
					break;
				}
			}
		}
		return r;
	}
}
