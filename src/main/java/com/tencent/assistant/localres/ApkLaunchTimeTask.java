/*
 * Records a launch time for recently used packages. After a 500 ms pause it asks ApkUtil for the
 * recent packages and stamps launchTime on each one present in manager.installedApks. It then
 * calls resetLastLaunchTimes and writes the same packages and time to apkInfoTable. It notifies
 * listeners only when needRefresh is set.
 */
package com.tencent.assistant.localres;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.LocalAppInfoTable;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.util.List;

class ApkLaunchTimeTask implements Runnable{

	final ApkResourceManager manager;
	
	final long launchTime;
	
	final boolean needRefresh;
	
	ApkLaunchTimeTask(ApkResourceManager manager, long launchTime, boolean needRefresh) {
		this.manager = manager;
		this.launchTime = launchTime;
		this.needRefresh = needRefresh;
	}
	
	
	@Override
	public void run() {
		try
        {
            Thread.sleep(500L);
        }
        catch (InterruptedException e1)
        {
            // An interrupt only prints the trace; the task carries on without the full pause.
            e1.printStackTrace();
        }
        List<String> packageNames = ApkUtil.getRecentPackagesWithHistory(AstApp.getAppContext());
        for (String pkgName : packageNames)
        {
            LocalApkInfo localApkInfo = (LocalApkInfo)manager.installedApks.get(pkgName);
            if (localApkInfo != null)
                localApkInfo.mLastLaunchTime = launchTime;
        }

        manager.resetLastLaunchTimes();
        // The table is created here if it does not exist yet, so recordLaunches always has a
        // target.
        if (manager.apkInfoTable == null)
            manager.apkInfoTable = new LocalAppInfoTable(AstApp.getAppContext());
        manager.apkInfoTable.recordLaunches(packageNames, launchTime);
        if (needRefresh)
            manager.notifyInstalledAppTimeUpdated();
	}
}
