/*
 * Runs the full scan of installed apps; the scanner is seeded with the current installedApks and
 * its result replaces the map's contents. On success it marks the data ready, rescans local APKs
 * and sends the loaded and extra-loaded notifications. When the scanner reports a change, it also
 * rewrites apkInfoTable and the signatures. On a null result it marks the data ready and reports
 * failure. isLoadInstalledRunning is cleared at the end of both paths.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AppScanTask implements Runnable{

	final ApkResourceManager manager;
	
	AppScanTask(ApkResourceManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		XLog.d("AppUpdateEngine", "***** startHeavyLoad启动扫描");
        Map<String, LocalApkInfo> map = manager.installedApkScanner
                .scanInstalledApps(manager.installedApks, false);
        if (map != null) {
        	// Clearing and refilling keeps the same map object that the other tasks read.
        	manager.installedApks.clear();
        	manager.installedApks.putAll(map);
        	
        	ApkResourceManager.localApkDataReady = true;
        	manager.rescanLocalApks();
        	XLog.d("AppUpdateEngine", "***** startHeavyLoad启动扫描成功");
            manager.notifyInstalledApkLoaded();
            manager.notifyInstalledApkExtraLoaded();
            //如果检测到安装列表发生了变化,就同步下数据库
            if (manager.installedApkScanner.isChanged()) {
                // The table gets a copy of the values taken after the refill.
                List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(manager.installedApks.values());
                manager.apkInfoTable.replaceAllApkInfos(list, 1L);
                manager.apkInfoTable.updateSignatures(list);
            }
        } else {
        	ApkResourceManager.localApkDataReady = true;
            manager.notifyLoadInstalledApkFailed();
        }
        ApkResourceManager.isLoadInstalledRunning = false;
	}
}
