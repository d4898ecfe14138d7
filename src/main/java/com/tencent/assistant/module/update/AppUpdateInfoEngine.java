/*
 * Keeps the list of available app updates and the user's ignore list, and exchanges update
 * requests with the server. startRequest hands a LaunchRequestTask to a worker thread. That task
 * builds a GetAppUpdateRequest from installed apps, ignored apps and auto-download entries, and
 * stores the returned sequence number in pendingRequestId. onRequestSuccessed filters the server's
 * type-keyed map through resolveServerData into updateCache and persistent storage. It then
 * rebuilds the ignore set from the database, keeping only packages that still have an update.
 * Ignore changes hit the in-memory synchronized set at once and AppUpdateIgnoreTable on worker
 * threads, and updates are announced to the app handler by message number.
 */
package com.tencent.assistant.module.update;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.AppUpdateIgnoreTable;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.ApkSorter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.ApkInfoReporter;
import com.tencent.assistant.module.JceRequestEngine;
import com.tencent.assistant.module.update.AppUpdateConst.RequestLaunchType;
import com.tencent.assistant.protocol.jce.AppInfoForIgnore;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;
import com.tencent.assistant.protocol.jce.ClientStatus;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.LbsData;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.usagestats.UsagestatsNormalSTManager;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.FileCheckUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.UpdateCheckUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.UpdatePushReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存应用更新信息, 管理忽略更新，访问协议。
 */
public class AppUpdateInfoEngine  extends JceRequestEngine {

	/**
	 * Set only at the end of the constructor, so isInitialized stays false until the first
	 * getInstance call has loaded cached updates and the ignore list.
	 */
	private static boolean initialized = false;
    private static AppUpdateInfoEngine instance = null;

    public static boolean isInitialized()
    {
    	return initialized;
    }
    
    /**
     * Lazy singleton; the first call runs the constructor on the caller's thread, which reads
     * persisted updates and the ignore table before returning.
     */
    public static synchronized AppUpdateInfoEngine getInstance()
    {
        if (instance == null)
        {
            instance = new AppUpdateInfoEngine();
        }
        return instance;
    }
    
    /**
     * 储存正在处理的请求
     */
    int pendingRequestId = -1;

    /**
     * 储存正在处理的重试请求
     */
    private int pendingRetryRequestId = -1;

    /**
     * Passed as arg2 of message 1119 when a retry request succeeds.
     */
    private int lastAction = 0;

    // 保存更新信息
    UpdateInfoStore updateCache = new UpdateInfoStore();

    /**
     * Database copy of the ignore list; reloadIgnoreSet refills ignoreSet from it, and every add
     * or delete is mirrored here on a worker thread.
     */
    AppUpdateIgnoreTable ignoreDbTable;
    // 被忽略清单
    private Set<IgnoredAppInfo> ignoreSet;

    /**
     * Ignore entries taken out by moveToRemoved when their update is removed, kept so
     * restoreIgnored can put them back.
     */
    private HashSet<IgnoredAppInfo> removedSet;

    private AppUpdateInfoEngine()
    {
    	ignoreDbTable = new AppUpdateIgnoreTable(AstApp.self());
    	// A synchronized set makes single calls atomic, but iterating it still needs
    	// synchronized(ignoreSet), as buildIgnoreList and refreshIgnoreSet do.
    	ignoreSet = Collections.synchronizedSet(new HashSet<IgnoredAppInfo>());
    	removedSet = new HashSet<IgnoredAppInfo>();
    	
        // 初始化更新信息
        loadLocalUpdates();
        initialized = true;
    }
    
    /**
     * 初始化更新信息
     */
    final void loadLocalUpdates() {
        // The persisted map goes through the same filtering as a server reply, and the result is
        // saved back; the ignore set is rebuilt afterwards because pruning reads the cache.
        resolveServerData(AppSingletonManager.getInstance().getAppUpdateInfos());
        reloadIgnoreSet();
        // Message 1018 is posted only after both the cache and the ignore set are ready.
        AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1018));
    }
    
    /** 
     * 删除更新信息
     * @param packageName 包名
     * @param version 版本
     */
    public void removeUpdateInfo(String packageName, int version) {
        // Order matters: the cached update goes first, then the ignore entries for the package,
        // then the handler is notified and CacheSaveTask saves the reduced cache on a worker
        // thread.
        updateCache.moveToRemoved(packageName);
        moveToRemoved(packageName);
        AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1018));
        TemporaryThreadManager.get().start(new CacheSaveTask(this));
    }
    
    public void restoreIgnored(String packageName, int version) {
        // Package names match case-insensitively; each match is re-added and persisted, then
        // refreshIgnoreSet keeps it only if updateCache still has an update for that package.
        // Removal goes through the iterator so the loop can keep walking removedSet.
        for (Iterator<IgnoredAppInfo> it = removedSet.iterator(); it.hasNext();) {
            IgnoredAppInfo ignored = it.next();
            if (ignored.packageName.equalsIgnoreCase(packageName)) {
                addToIgnoreSet(ignored);
                refreshIgnoreSet();
                it.remove();
            }
        }
    }
    
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        
        // Responses whose sequence number matches neither pending id are dropped.
        if (pendingRequestId != seq && pendingRetryRequestId != seq) return;
        
        // A retry response only forwards message 1119 with its sequence number and lastAction and
        // clears the retry id; the cache is left untouched.
        if (pendingRetryRequestId == seq) {
            Message msg = AstApp.self().getHandler().obtainMessage(1119);
            msg.arg1 = pendingRetryRequestId;
            msg.arg2 = lastAction;
            AstApp.self().getHandler().sendMessage(msg);
            pendingRetryRequestId = -1;
            return;
        }


        // Cleared so a repeated callback for the same sequence number is ignored.
        pendingRequestId = -1;
        XLog.d("AppUpdateEngine", "协议成功回调");
        boolean isForce = false;
        GetAppUpdateRequest sndObj = null;
        if(request != null 
                && request instanceof GetAppUpdateRequest){
            sndObj = (GetAppUpdateRequest) request;

            // Flag 1 is sent once the app list was already refreshed today, and -1 by the
            // uninstall request; for both the stored success time stays as is, so only a flag-0
            // request moves it.
            if(sndObj.getFlag() == -1 || sndObj.getFlag() == 1){
                isForce = true;
            }
        }

        if(!isForce){
            // sendUpdateRequest reads this timestamp: once it falls on today, later requests list
            // only apps installed since then.
            SettingsManager.getInstance().saveValue("app_update_refresh_suc_time",
                    System.currentTimeMillis());
        }

        if (response != null && response instanceof GetAppUpdateResponse) {
            GetAppUpdateResponse rsp = (GetAppUpdateResponse) response;

            // Replaces the cache and the persisted map with the filtered reply and returns its
            // entries in type order 1, 2, 3.
            List<AppUpdateInfo> updateInfos = resolveServerData(rsp.getUpdateInfoMap());

            byte[] resBuff = null;
            if(updateInfos != null && updateInfos.size() > 0){
                // The first update's recommendId goes with both the push report and the
                // notification.
                resBuff = updateInfos.get(0).recommendId;
            }
            UpdatePushReporter.record(rsp.pushInfo,resBuff);
            int pageId = 1;
            // In the background, with the update prompt on and a push payload present, the push
            // becomes a notification. Otherwise it is only reported: pageId 2 in the foreground, 7
            // in the background with the prompt on, 1 in the background with the prompt off.
            if(!AstApp.self().isAppFront() && SettingsManager.getInstance().isSoftwareUpdatePrompt()
                    && rsp.pushInfo != null){
                DownloadNotificationManager.getInstance().dispatchPushMessage(112, rsp.pushInfo, resBuff, false);
            }else{
                if(AstApp.self().isAppFront()){
                    pageId = 2;
                }else if(SettingsManager.getInstance().isSoftwareUpdatePrompt()){
                    pageId = 7;
                }
                UpdatePushReporter.report(rsp.pushInfo,resBuff,pageId);
            }

            // save update ids
            this.updateAppIds(updateInfos);

            // Rebuilt after the cache is replaced, so ignores whose package no longer has an
            // update leave memory while the table keeps them.
            reloadIgnoreSet();

            // The count passed on is updates minus ignored entries, e.g. 8 updates with 3 ignored
            // give 5.
            QubeManager.getInstance().setAppUpdateNum(updateInfos.size() - ignoreSet.size());
            System.out.println("QubeManager.getInstance().setAppUpdateNum(updateInfos.size() - mIgnoreSet.size())============>"+(updateInfos.size() - ignoreSet.size()));
        }
        // Message 1016 and the ApkInfoReporter upload also run when the reply isn't a
        // GetAppUpdateResponse; the upload then gets whatever the cache already held.
        AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1016));
        ApkInfoReporter.getInstance().setPendingApps(getUpdateInfos());
        ApkInfoReporter.getInstance().startUpload();
    }
    
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        if (pendingRequestId != seq && pendingRetryRequestId != seq) return;
        // A retry failure forwards message 1120 with the error code in arg2 in place of
        // lastAction.
        if (pendingRetryRequestId == seq) {
            Message msg = AstApp.self().getHandler().obtainMessage(1120);
            msg.arg1 = pendingRetryRequestId;
            msg.arg2 = errorCode;
            AstApp.self().getHandler().sendMessage(msg);
            pendingRetryRequestId = -1;
            return;
        }
        pendingRequestId = -1;
        XLog.d("AppUpdateEngine", "协议失败回调" + " errorCode="+errorCode);
        
        // Stale persisted updates are pruned on a worker thread; message 1017 is posted without
        // waiting for that.
        TemporaryThreadManager.get().start(new InvalidUpdateCleaner(this));
        AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1017));
    }
    
    /**
     * 解析服务器数据，保存更新信息
     * @param response 返回结果
     */
    private ArrayList<AppUpdateInfo> resolveServerData(Map<Integer, ArrayList<AppUpdateInfo>> response) {
        ArrayList<AppUpdateInfo> allInfos = new ArrayList<AppUpdateInfo>();
        Map<Integer, ArrayList<AppUpdateInfo>> updateInfos = new Hashtable<Integer, ArrayList<AppUpdateInfo>>(); 
        // Process infos of each type.
        for (int i = 1; i <= 3; i++) {
            ArrayList<AppUpdateInfo> childInfos = response.get(i);
            // Only type keys 1 to 3 are kept, and key-0 entries are merged in front of type 1.
            // E.g. {0:[A], 1:[B], 3:[C]} becomes type 1 [A, B] and type 3 [C], with no type 2, and
            // returns [A, B, C] if all pass the filter.
            if (i == 1) { 
                // Merge infos of compulsory type.
                List<AppUpdateInfo> compulsoryInfos = response.get(0);
                if (compulsoryInfos != null && !compulsoryInfos.isEmpty()) {
                    if (childInfos == null) childInfos = new ArrayList<AppUpdateInfo>();
                    // Inserted at index 0, so key-0 entries come first both in type 1 and in the
                    // returned list.
                    childInfos.addAll(0, compulsoryInfos);
                }
            }
            
            if (Global.isDev())
                XLog.d("AppUpdateEngine", "resolveServerData type="+i+",childInfos="+describeUpdateInfos(childInfos));
            childInfos = filterValidUpdates(childInfos); 
            
            if (Global.isDev())
                XLog.d("AppUpdateEngine", "resolveServerData type="+i+",after filter childInfos="+describeUpdateInfos(childInfos));
            
            // Types left empty after filtering get no key, so the saved map and the cache hold
            // only non-empty lists.
            if (childInfos != null && !childInfos.isEmpty()) {
                allInfos.addAll(childInfos);
                updateInfos.put(i, childInfos);
            }
        }
        // 保存远程的更新信息
        AppSingletonManager.getInstance().saveAppUpdateInfos(updateInfos);
        // The persisted copy and updateCache are given the same filtered map.
        updateCache.setUpdateInfos(updateInfos);
        return allInfos;
    }
    
    /**
     * Debug helper: each name gets a ", " prefix, so packages a and b yield ", a, b"; null or
     * empty input gives an empty string.
     */
    private String describeUpdateInfos(ArrayList<AppUpdateInfo> infos) {
        String result = "";
        if (infos == null || infos.isEmpty()) return result;
        for (AppUpdateInfo info : infos) {
            result += ", "+info.packageName;
        }
        return result;
    }
    
    /**
     * Returns null for null or empty input. Otherwise it returns a new list, in the same order,
     * without entries that have a blank package name or that UpdateCheckUtils.isAppUpdateNeeded
     * rejects.
     */
    private ArrayList<AppUpdateInfo> filterValidUpdates(List<AppUpdateInfo> childInfos) {
        ArrayList<AppUpdateInfo> filtered = null;
        if (childInfos != null && !childInfos.isEmpty()) {
            filtered = new ArrayList<AppUpdateInfo>();
            for (int j = 0; j<childInfos.size(); j++) {
                AppUpdateInfo info = childInfos.get(j);
                if (TextUtils.isEmpty(info.packageName)) continue;
                if (UpdateCheckUtils.isAppUpdateNeeded(info)) filtered.add(info);
            }
        }
        return filtered;
    }
    
    /**
     * Map appid to packagename. Save appids.
     */
    private void updateAppIds(List<AppUpdateInfo> updateInfoList) {
        // Only positive app ids are recorded; if a package appears twice, the later id wins in the
        // map passed to ApkResourceManager.
        if (updateInfoList == null || updateInfoList.isEmpty()) return; 
        HashMap<String, Long> appidMap = new HashMap<String, Long>();
        for (AppUpdateInfo each : updateInfoList) {
            if (each.appId > 0) {
                appidMap.put(each.packageName, each.appId);
            }
        }
        ApkResourceManager.getInstance().updateAppId(appidMap);
    }
    
    /**
     * 发起请求，代理方法
     * @param type 触发类型
     * @param extraInfo 将包 名组成map（packagename versionCode packagename）
     */
    public void startRequest(RequestLaunchType type, LbsData lbsData, Map<String, String> extraInfo) {
        // Returns at once; LaunchRequestTask builds and sends the request on a worker thread and
        // records its sequence number.
        TemporaryThreadManager.get().start(new LaunchRequestTask(this, type, lbsData, extraInfo));
    }

    /**
     * 刷新更新请求
     * @param lbsData 数据
     * @param action 执行
     */
    int sendUpdateRequest(LbsData lbsData, int action) {

        StatReporter.getInstance().reportForListener(UsagestatsNormalSTManager.getInstance());


        GetAppUpdateRequest request = new GetAppUpdateRequest();
        // True when the last full success was today; then only apps installed since that time are
        // listed and the flag becomes 1.
        boolean todayHasUpdated = DateUtils.isToday(SettingsManager.getInstance().getLong("app_update_refresh_suc_time", 0L));
        // Null when no app qualifies; it is set on the request unchanged.
        ArrayList<AppInfoForUpdate> appinfos = getLocalAppInfos(todayHasUpdated);
        ArrayList<AppInfoForIgnore> ignoreinfos = buildIgnoreList();

        ArrayList<AutoDownloadInfo> autoDownList = AppModelHelper.getAutoDownloadList();

        if(Global.isDev()){
            XLog.d("AppUpdate", "update appinfo list.action:" + action + ",todayhasUpdated:"+todayHasUpdated+",appinfos:" + appinfos);
        }

        request.setFlag(todayHasUpdated ? (byte)0x01 : (byte)0x00);

        if (lbsData != null)
            request.setLbsData(lbsData);
        request.setAppInfoForUpdateList(appinfos);
        request.setAppInfoForIgnoreList(ignoreinfos);
        request.setAutoDownloadInfoList(autoDownList);

        if (lbsData != null)
            request.setLbsData(lbsData);

        ClientStatus clientStatus = new ClientStatus();
        clientStatus.action = action;
        clientStatus.lastBackgroundTime = SettingsManager.getInstance().getGoBackgroundTime();
        // The action is the launch type's ordinal, supplied by LaunchRequestTask.
        request.clientStatus = clientStatus;

        if(Global.isDev()){
            int app_size = 0, ignore_size = 0,autodown_size = 0;
            if(appinfos != null) app_size = appinfos.size();
            if(ignoreinfos != null) ignore_size = ignoreinfos.size();
            if(autoDownList != null) autodown_size = autoDownList.size();

            XLog.d("AppUpdateEngine", "发起协议 nor flag="+request.flag+" action="+action+" lastBackgroundTime=" + clientStatus.lastBackgroundTime
                    +",update size:"+app_size+",ignore size:"+ignore_size+",auto dwnload size:"+autodown_size
                    +",today has updated already?"+todayHasUpdated);
        }

        // The returned sequence number is what the callbacks compare with pendingRequestId.
        return send(request);
    }

    /**
     * 增量更新
     * @param appinfos 应用列表
     * @param lbsData 位置信息
     * @param flag 请求标志
     * @param action 执行类型
     */
    final int sendIncrementalRequest(ArrayList<AppInfoForUpdate> appinfos, LbsData lbsData, byte flag, int action) {

        StatReporter.getInstance().reportForListener(UsagestatsNormalSTManager.getInstance());
        GetAppUpdateRequest request = new GetAppUpdateRequest();

        // Here the caller supplies both the flag and the app list, and no ignore or auto-download
        // lists are sent.
        request.setFlag(flag);
        request.setAppInfoForUpdateList(appinfos);
        request.setAppInfoForIgnoreList(null);
        request.setAutoDownloadInfoList(null);
        
        if (lbsData != null)
            request.setLbsData(lbsData);
        
        ClientStatus clientStatus = new ClientStatus();
        clientStatus.action = action;
        clientStatus.lastBackgroundTime = SettingsManager.getInstance().getGoBackgroundTime();
        request.clientStatus = clientStatus;
        XLog.d("AppUpdateEngine", "发起协议 inc flag="+request.flag+" action="+action+" lastBackgroundTime=" + clientStatus.lastBackgroundTime);

        return send(request);
    }
    
    // 用于协议请求的字段
    public static ArrayList<AppInfoForUpdate> getLocalAppInfos(boolean todayHasUpdated) {
        // Sorting happens before the optional filter, which keeps that order, so the request lists
        // apps sorted by launch time.
        List<LocalApkInfo> localAppInfos = ApkResourceManager.getInstance().getLocalApkInfos();
        ApkSorter.sortByLaunchTime(localAppInfos);

        if (todayHasUpdated) {
            localAppInfos = filterTodayInstalled(localAppInfos);
        }

        boolean isEmpty = localAppInfos == null || localAppInfos.isEmpty();
        ArrayList<AppInfoForUpdate> appinfos = null;

        // Null rather than an empty list when nothing remains.
        if (!isEmpty) {
            appinfos = convertLocalApps(localAppInfos);
        }
        return appinfos;
    }

    private ArrayList<AppInfoForIgnore> buildIgnoreList() {
        ArrayList<AppInfoForIgnore> ignoreinfos = new ArrayList<AppInfoForIgnore>();
        // Iteration holds the set's own lock; each entry copies package name, version code and
        // version name.
        synchronized (ignoreSet) {
            for (IgnoredAppInfo ignoredApp : ignoreSet) {
                AppInfoForIgnore ignore = new AppInfoForIgnore();
                ignore.setPackageName(ignoredApp.packageName);
                ignore.setVersionCode(ignoredApp.versionCode);
                ignore.setVersionName(ignoredApp.versionName);
                ignoreinfos.add(ignore);
            }
        }
        return ignoreinfos;
    }

    /**
     * 过滤当天安装的app
     */
    private static List<LocalApkInfo> filterTodayInstalled(List<LocalApkInfo> list) {
        long lastSucTime = SettingsManager.getInstance().getLong("app_update_refresh_suc_time",0L);
        ArrayList<LocalApkInfo> newList = new ArrayList<LocalApkInfo>();
        int size = list.size();
        long todayStartTime = DateUtils.getTodayStartMillis();

        for(int i=0;i<size;i++){

            LocalApkInfo info = list.get(i);

            // Keeps apps installed today at or after the last full success. E.g. with a success at
            // 09:00 today, an app installed at 10:00 today is kept, one at 08:00 today or
            // yesterday is dropped.
            int gap = DateUtils.daysBetween(info.mInstallDate, todayStartTime);
            if(gap == 0){
                if(info.mInstallDate >= lastSucTime){
                    newList.add(info);
                }
            }
        }

        return newList;
    }

    private static ArrayList<AppInfoForUpdate> convertLocalApps(List<LocalApkInfo> localAppInfos) {
        ArrayList<AppInfoForUpdate> appinfos = new ArrayList<AppInfoForUpdate>();
        for (LocalApkInfo localAppInfo : localAppInfos) {
            AppInfoForUpdate appInfo = new AppInfoForUpdate();
            // The server gets the app id when it is positive, otherwise the package name, never
            // both; a null signature is sent as an empty string.
            if(localAppInfo.mAppid > 0){
                appInfo.appId = localAppInfo.mAppid;
            }else{
                appInfo.packageName = localAppInfo.mPackageName;
            }
            appInfo.versionCode = localAppInfo.mVersionCode;
            appInfo.versionName = localAppInfo.mVersionName;
            appInfo.signature = localAppInfo.signature == null ? "" : localAppInfo.signature;
            appInfo.manifestMd5 = localAppInfo.manifestMd5;
            appInfo.appType = localAppInfo.getAppType();
            appInfo.appName = localAppInfo.mAppName;
            appInfo.launchCount = localAppInfo.launchCount;
            appInfo.lastLaunchTime = localAppInfo.mLastLaunchTime;
            appinfos.add(appInfo);
        }
        return appinfos;
    }
    
    /**
     * 获取所有/可更新/AppInfo列表
     */
    public List<AppUpdateInfo> getUpdateInfos() {
        return updateCache.getAllUpdateInfos();
    }

    /**
     * 获取指定包名的更新信息
     */
    public AppUpdateInfo getUpdateInfo(String pkgName) {
        return updateCache.getUpdateInfo(pkgName);
    }
    
    /**
     * 检测包名对应的应用是否有更新
     */
    public boolean hasUpdate(String pkgName) {
        // True whenever the cache holds an entry for the package, whether or not it is in the
        // ignore set.
        return getUpdateInfo(pkgName) != null;
    }

    /**
     * 返回包名对应更新信息的拉取方式
     */
    public ArrayList<Integer> getUpdateTypes(String pkgName) {
        return updateCache.getLaunchTypes(pkgName);
    }
    
    /**
     * 获取被忽略清单
     */
    public synchronized Set<IgnoredAppInfo> getIgnoreSet() {
        // Returns the live set, not a copy, so callers iterating it must synchronize on it.
        return ignoreSet;
    }
    
    public synchronized boolean addIgnoredApp(SimpleAppModel app) {
        if (app == null) return false;
        // Only a package with a cached update can be ignored; null or unknown packages return
        // false.
        if (updateCache.containsPackage(app.packageName)) {
            IgnoredAppInfo ignoredApp = new IgnoredAppInfo(app.packageName, app.versionName, app.versionCode,
                    false);
            addToIgnoreSet(ignoredApp);
            return true;
        }
        return false;
    }
    
    private void addToIgnoreSet(IgnoredAppInfo ignoredApp) {
        // Duplicates are skipped, so message 1019 and the table write happen once per new entry,
        // and the set changes before the asynchronous write.
        if (ignoredApp == null || ignoreSet.contains(ignoredApp)) return;
        ignoreSet.add(ignoredApp);
        AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1019));
        persistIgnored(ignoredApp);
        
    }

    private synchronized void moveToRemoved(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        // Matching runs over a copy. Every entry for the package leaves memory, but only the first
        // match is deleted from the table and kept in removedSet.
        ArrayList<IgnoredAppInfo> ignoredList = new ArrayList<IgnoredAppInfo>(ignoreSet);
        ArrayList<IgnoredAppInfo> matchedList = new ArrayList<IgnoredAppInfo>(1);
        for (IgnoredAppInfo ignoredApp : ignoredList) {
            if (ignoredApp.packageName.equalsIgnoreCase(packageName))
                matchedList.add(ignoredApp);
        }
        if (!matchedList.isEmpty()) {
            ignoreSet.removeAll(matchedList);
            AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1020));
            deleteIgnored(matchedList.get(0));
            ((HashSet)removedSet).add(matchedList.get(0));
            matchedList.clear();
        }
    }
    
    /**
     * 恢复应用从忽略名单
     */
    public synchronized void removeIgnoredApp(SimpleAppModel app) {
        if (app == null) return;
        IgnoredAppInfo ignoreToRemove = new IgnoredAppInfo(app.packageName, app.versionName,
                app.versionCode, false);
        // Only an entry equal to one built from the model's package and versions is removed;
        // nothing is posted if none matches.
        if (ignoreSet.contains(ignoreToRemove)) {
            ignoreSet.remove(ignoreToRemove);
            AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1020));
            deleteIgnored(ignoreToRemove);
        }
    }
    
    
    private void refreshIgnoreSet() {
        List<IgnoredAppInfo> validIgnoredApps = new ArrayList<IgnoredAppInfo>();
        // Keeps only ignore entries backed by a cached update.
        List<AppUpdateInfo> allUpdateInfos = updateCache.getAllUpdateInfos();
        synchronized (ignoreSet) {
            for (AppUpdateInfo info : allUpdateInfos) {
                IgnoredAppInfo ignoredApp = new IgnoredAppInfo(info.packageName,
                        info.versionName, info.versionCode, FileCheckUtils.isFlagSet(info.updateFlag));
                
                // An entry survives when its package has an update and either the version codes
                // match or the update-side entry's matchVersion is false. E.g. ignored v5 against
                // update v6 is kept only when matchVersion is false; against update v5 it is kept.
                for (IgnoredAppInfo ignoredInDb : ignoreSet ) {
                    if (ignoredInDb.packageName.equals(ignoredApp.packageName)
                            && (ignoredInDb.versionCode == ignoredApp.versionCode || !ignoredApp.matchVersion)) {
                      validIgnoredApps.add(ignoredInDb);
                    }
                }
            }
            // Clearing and refilling under the held lock keeps other synchronized callers from
            // seeing a half-built set.
            ignoreSet.clear();
            ignoreSet.addAll(validIgnoredApps);
        }
    }
    
    private void reloadIgnoreSet() {
        // Database contents replace memory first, so an entry pruned earlier comes back when its
        // update reappears.
        ignoreSet.clear();
        ignoreSet.addAll(ignoreDbTable.loadIgnored());
        refreshIgnoreSet();
    }
    
    /**
     * The table write runs on a worker thread, so it may land after callers already see the
     * in-memory change.
     */
    private void persistIgnored(final IgnoredAppInfo ignored) {
        TemporaryThreadManager.get().start(new Runnable() {
            public void run() {
                ignoreDbTable.addIgnored(ignored);
            }
        });
    }
    
    private void deleteIgnored(final IgnoredAppInfo ignored) {
        TemporaryThreadManager.get().start(new Runnable() {
            public void run() {
                ignoreDbTable.removeIgnored(ignored);
            }
        });
    }

	public List<AppUpdateInfo> getUpdatesByType(int type) {
		if (updateCache != null) return updateCache.getUpdateInfosByType(type);
		return null;
	}

	public void refreshUpdates(List<AppUpdateInfo> updates) {
		// Only entries that pass isUpgradable are added, all under type 3. Then app ids are
		// recorded, the ignore set is rebuilt and 1018 is posted; if none qualify, nothing
		// happens.
		if (updates == null || updates.isEmpty()) return;
		List<AppUpdateInfo> truelyUpdatable = new ArrayList<AppUpdateInfo>();
		for (AppUpdateInfo info : updates) {
			if (isUpgradable(info))
				truelyUpdatable.add(info);
		}
		if (truelyUpdatable.isEmpty()) return;
		updateCache.addUpdateInfos(3, truelyUpdatable);
		this.updateAppIds(truelyUpdatable);
		reloadIgnoreSet();
		AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1018));
	}
	
	/**
	 * Requires the package to be installed. It compares against the cached update's version when
	 * one exists, otherwise against the installed version, and on success writes the local
	 * manifest MD5 and version code into info. E.g. installed 10 and cached 12: incoming 12 fails,
	 * 13 passes.
	 */
	private boolean isUpgradable(AppUpdateInfo info) {
	    if (info == null || TextUtils.isEmpty(info.packageName)) return false;
		boolean upgradable = false;
	    LocalApkInfo localInfo = ApkResourceManager.getInstance().getInstalledApkInfo(info.packageName);
	    if (localInfo == null) return false;
	    AppUpdateInfo persistedInfo = updateCache.getUpdateInfo(info.packageName);
	    if ( persistedInfo != null) {
	    	if(persistedInfo.versionCode < info.versionCode){
	    		upgradable = true;
	    		info.localManifestMd5 = localInfo.manifestMd5;
	    		info.localVersionCode = localInfo.mVersionCode;
	    	}else{
	    		upgradable = false;
	    	}
	    } else {
	    	if(localInfo.mVersionCode < info.versionCode){
	    		upgradable = true;
	    		info.localManifestMd5 = localInfo.manifestMd5;
	    		info.localVersionCode = localInfo.mVersionCode;
	    	}else{
	    		upgradable = false;
	    	}
	    }
	    return upgradable;
	}
}
