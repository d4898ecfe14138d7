/*
 * Handles one newly installed APK. It reads the APK's info from its path through ApkUtil and
 * stores it in the manager's installedApks, keyed by package name. It then tells each registered
 * callback about event 1, writes the info to apkInfoTable with 1L, and sets localApkLoader's
 * install state to 1. Callbacks that return true from onInstallApkChangedNeedReplacedEvent also
 * get replaceFlag; the others get the two-argument call. When ApkUtil returns null, nothing is
 * stored or notified.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class ApkInstalledTask implements Runnable {

	final ApkResourceManager manager;
	
	final String apkPath;
	
	final boolean replaceFlag;
	
	ApkInstalledTask(ApkResourceManager manager, String apkPath, boolean replace) {
		this.manager = manager;
		this.apkPath = apkPath;
		this.replaceFlag = replace;
	}
	
	@Override
	public void run() {
		LocalApkInfo apkInfo = ApkUtil.getInstalledApkInfo(apkPath);
        if (apkInfo != null)
        {
            manager.installedApks.put(apkInfo.mPackageName, apkInfo);
            Iterator iterator = manager.callbacks.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                ApkResCallback callback = (ApkResCallback)((WeakReference)iterator.next()).get();
                // Callbacks are held weakly; a cleared reference gives null and is skipped.
                if (callback != null)
                    if (callback.onInstallApkChangedNeedReplacedEvent())
                    {
                        callback.onInstalledApkDataChanged(apkInfo, 1, replaceFlag);
                    } else
                    {
                    	callback.onInstalledApkDataChanged(apkInfo, 1);
                    }
            } while (true);
            manager.apkInfoTable.insertApkInfo(apkInfo, 1L);
            if (manager.localApkLoader != null)
            	manager.localApkLoader.updateInstallState(apkInfo.getLocalApkInfoKey(), 1);
        }
	}
}
