/*
 * Fills an app-list smart card with apps chosen locally for its card type: downloaded APKs, update
 * candidates or smart-download results, each kept only if its state and local version qualify.
 * updateModel is the entry point. It resets candidateCount, lets one loader increment it for each
 * qualifying app, then copies it to totalCount. Loaders skip apps already matched in the exposure
 * records, so totalCount can exceed appModels.size(). setAppList fills the card header from server
 * data separately, and getAppIds and removeAppIds read and prune the chosen apps.
 */
package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.update.IgnoredAppInfo;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.SmartCardAppList;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DownloadTaskComparator;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 智能卡应用列表对象
 */
public class SmartCardAppListModel extends SmartCardBaseModel {
	/**
	 * Caps how many apps getAppIds reports; with 0 it reports none.
	 */
	public int maxCount;
	//用于统计共有多少数量的应用满足了智能卡条件
	private int candidateCount = 0;
	/**
	 * Set only by updateModel from candidateCount, so it includes qualifying apps that were then
	 * dropped as already exposed.
	 */
	public int totalCount;
	public ArrayList<SimpleAppModel> appModels = new ArrayList<SimpleAppModel>();
	
	/*按卡片类型重新加载卡片要展示的应用*/
	public void updateModel(int cardType, List<ExposureRecord> recordList) {
		// The counter must be zeroed before loading because every loader only increments it.
		// Without this, counts from earlier updates would accumulate.
		candidateCount = 0;
		List<SimpleAppModel> appList = loadByType(cardType, recordList);
		if(Global.isDev()){
			XLog.d("SmartCard", "update Model and get model applist.type:"
					+ cardType + ",applist size:" + (appList != null ? appList.size() : 0));
		}
		appModels.clear();
		appModels.addAll(appList);
		totalCount = candidateCount;
	}
	
	public void setAppList(SmartCardAppList smartAppList, int cardType){
		this.cardType = cardType;
    	if(smartAppList != null){
    		this.cardTitle = smartAppList.title;
    		this.cardSubtitle = smartAppList.subtitle;
    		this.cardDesc = smartAppList.desc;
    		this.cardLink = smartAppList.link;
    		this.cardAction = smartAppList.action;
    	}
	}
	
	/**
	 * Chooses a loader by card type: 2 reads APK downloads, 919 downloaded update models, 4
	 * pending updates and 3 smart downloads. Any other type yields null.
	 */
	private List<SimpleAppModel> loadByType(int cardType, List<ExposureRecord> recordList) {
		if (cardType == 2) {
			return loadApkDownloads(recordList);
		}
		else if (cardType == 919) {
			return loadDownloadedModels(recordList);
		}
		else if (cardType == 4) {
			return loadUpdateApps(recordList);
		}
		else if (cardType == 3) {
			return loadWiseDownloadApps(recordList);
		}
		return null;
	}
	
	/*从下载列表中选择已下载完成且本地版本较低的应用*/
	private List<SimpleAppModel> loadApkDownloads(List<ExposureRecord> recordList) {
		List<SimpleAppModel> recommendList = new ArrayList<SimpleAppModel>();
		ArrayList<DownloadInfo> apkList = DownloadProxy.getInstance().getDownloadInfoList(
				DownloadType.APK, true);
		if (apkList != null) {
			for (int i = 0; i < apkList.size(); i++) {
				DownloadInfo apk = apkList.get(i);
				// 仅选择下载完成的应用
				AppState apkState = AppModelHelper.getDownloadAppState(apk, true, false);
				if (apkState == AppState.DOWNLOADED) {
					SimpleAppModel apkModel = AppModelHelper.downloadInfoToModel(apk);
					if (apkModel != null) {
						AppState appState = AppModelHelper.getAppState(apkModel);
				        // 仅选择本地版本比较低的APK
						if (ApkUtil.isLocalApkOutdated(apkModel.packageName, apkModel.versionCode)
								&& appState == AppState.DOWNLOADED) {
							candidateCount++;
							if (!isInExposureList(apkModel, recordList)) {
								recommendList.add(apkModel);
							}
						}
					}
				}
			}
		}
		return recommendList;
	}
	
	private List<SimpleAppModel> loadDownloadedModels(List<ExposureRecord> recordList) {
		List<SimpleAppModel> models = new ArrayList<SimpleAppModel>();
		// Each model here whose state is DOWNLOADED is both counted and returned.
		List<SimpleAppModel> allModels = AppModelHelper.getUpdateModels(false);
		if(allModels != null && allModels.size() > 0){
			for(SimpleAppModel model : allModels){
				AppState appState = AppModelHelper.getAppState(model);
				if(appState == AppState.DOWNLOADED){
					candidateCount++;
					models.add(model);
				}				
			}
		}
		return models;
	}
	
	/*本地可更新的应用*/
	private List<SimpleAppModel> loadUpdateApps(List<ExposureRecord> recordList) {
        List<SimpleAppModel> recommendApps = new ArrayList<SimpleAppModel>();
		// Update infos of type 2 are fetched and passed through filterIgnoredUpdates. The log
		// compares the sizes before and after filtering, treating null as 0.
		List<AppUpdateInfo> unfilterUpdateInfos = AppUpdateInfoEngine.getInstance().getUpdatesByType(2);
		List<AppUpdateInfo> filterUpdateInfos = AppModelHelper.filterIgnoredUpdates(unfilterUpdateInfos);
		if(Global.isDev()){
			XLog.d("SmartCard", "getRecommendSimpleAppModel local app update info size:"
					+ (unfilterUpdateInfos != null ? unfilterUpdateInfos.size() : 0) + ",after filter ignore size:"
					+ (filterUpdateInfos != null ? filterUpdateInfos.size() : 0));
		}
		if(filterUpdateInfos != null){
			for(int i = 0; i < filterUpdateInfos.size(); i++){
				AppUpdateInfo appUpdateInfo = filterUpdateInfos.get(i);
				// The model starts with only the package name and app id. refreshModel runs before
				// the state and version checks, which read versionCode and state from the model.
				SimpleAppModel updateApp = new SimpleAppModel();
				updateApp.packageName = appUpdateInfo.packageName;
				updateApp.appId = appUpdateInfo.appId;
				AppModelHelper.refreshModel(updateApp);
				AppState appState = AppModelHelper.getAppState(updateApp);
				if (ApkUtil.isLocalApkOutdated(updateApp.packageName, updateApp.versionCode)
						&& appState == AppState.UPDATE) {
					if(Global.isDev()){
						XLog.d("SmartCard", "want add to recommend app model:" + updateApp.appName);
					}
					candidateCount++;
					if(!isInExposureList(updateApp, recordList)){
						recommendApps.add(updateApp);
					} else {
						if(Global.isDev()){
							XLog.d("SmartCard", "filter exposure app model:" + updateApp.appName);
						}
					}
				}
			}
		}
		return recommendApps;
	}
	
	/*智能下载中已下载完成的应用*/
	private List<SimpleAppModel> loadWiseDownloadApps(List<ExposureRecord> recordList) {
		List<SimpleAppModel> wiseApps = new ArrayList<SimpleAppModel>();
		List<DownloadInfo> wiseDownloads = WiseDownloadFacade.getAppUpdateDownloads();
		if(wiseDownloads != null){
			// Sorts the returned list in place, so the order of candidates, and so of appModels,
			// follows DownloadTaskComparator.
			Collections.sort(wiseDownloads, new DownloadTaskComparator());
			// One IgnoredAppInfo is reused as the lookup key and reset with each download's
			// package, version name and code before the set lookup. Ignored downloads are skipped
			// before counting, so they never add to candidateCount.
			IgnoredAppInfo ignoreApp = new IgnoredAppInfo();
			Set<IgnoredAppInfo> ignoreAppInfoSet = AppUpdateInfoEngine.getInstance().getIgnoreSet();
			for(DownloadInfo wiseApk : wiseDownloads){
				ignoreApp.setAppInfo(wiseApk.packageName, wiseApk.versionName, wiseApk.versionCode, false);
				if(ignoreAppInfoSet != null){
					if(ignoreAppInfoSet.contains(ignoreApp)){//被忽略的应用排除
						continue;
					}
				}
				SimpleAppModel apkModel = AppModelHelper.downloadInfoToModel(wiseApk);
				if (apkModel != null) {
					AppState appState = AppModelHelper.getAppState(apkModel);
					//wise下载的应用需要满足本地安装版本低于下载版本的条件
					if (ApkUtil.isLocalApkOutdated(apkModel.packageName, apkModel.versionCode) 
							&& appState == AppState.DOWNLOADED) {
						candidateCount++;
						if(!isInExposureList(apkModel, recordList)){
							wiseApps.add(apkModel);
						}
					} 
				}
			}
		}
		return wiseApps;
	}
	
	/**
	 * An app counts as exposed when a record matches its package name (case ignored), its
	 * versionCode, and an extraVersion (the grey version code) equal to the model's. A null model or an empty list
	 * means not exposed, and null records are skipped.
	 */
	private boolean isInExposureList(SimpleAppModel model, List<ExposureRecord> recordList){
		if(model == null){
			return false;
		}
		if(recordList == null || recordList.size() == 0){
			return false;
		}
		for(ExposureRecord record : recordList){
			if(record == null){
				continue;
			}
			// For example, a record with package "com.a", versionCode 5 and extraVersion 0 matches
			// a model "COM.A" with versionCode 5 and grayVersionCode 0, but not one with
			// grayVersionCode 1.
			if(record.packageName.equalsIgnoreCase(model.packageName)
				&& record.versionCode == model.versionCode
				&& record.extraVersion == model.grayVersionCode){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public List<Long> getAppIds() {
		List<Long> list = new ArrayList<Long>();	
		if(appModels!= null && appModels.size() > 0){
			for(int i = 0;i < maxCount && i < appModels.size(); i++){
				list.add(appModels.get(i).appId);
			}
		}
		return list;
	}
	
	@Override
	public void removeAppIds(List<Long> removeIds) {
		if(removeIds!= null && removeIds.size() != 0){
			if(appModels!= null && appModels.size() != 0){
				List<SimpleAppModel> list = new ArrayList<SimpleAppModel>();
				for(SimpleAppModel appModel : appModels){
					if(removeIds.contains(appModel.appId)){
						list.add(appModel);	
						XLog.d("devtester", " remove the app : name "+appModel.appName);
					}
				}	
				if(list.size() > 0){
					// When anything matches, appModels is replaced by a copy before removal, so
					// the list object held before, including any reference already given out,
					// keeps its apps.
					appModels = new ArrayList<SimpleAppModel>(appModels);
				}
				appModels.removeAll(list);
			}
		}
	}
	
}
