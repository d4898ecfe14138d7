/*
 * Handles one removed package. It takes the package's entry out of manager.installedApks and tells
 * each live registered callback about event 2, adding replaceFlag for callbacks that ask for it.
 * It then deletes the entry from apkInfoTable and sets localApkLoader's install state for its key
 * to 2.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class ApkUninstalledTask implements Runnable {

	final ApkResourceManager manager;
	
	final String packageName;
	
	final boolean replaceFlag;
	
	ApkUninstalledTask(ApkResourceManager manager, String pkg, boolean needReplace) {
		this.manager = manager;
		this.packageName = pkg;
		this.replaceFlag = needReplace;
	}

	@Override
	public void run() {
		LocalApkInfo localApkInfo = (LocalApkInfo)manager.installedApks.remove(packageName);
		// A package not in the map ends the task here, so no callback, table or loader sees the
		// event.
		if (localApkInfo == null)
			return;
        Iterator iterator = manager.callbacks.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            ApkResCallback callback = (ApkResCallback)((WeakReference)iterator.next()).get();
            // Cleared weak references return null and are skipped.
            if (callback != null)
                if (callback.onInstallApkChangedNeedReplacedEvent())
                {
                    callback.onInstalledApkDataChanged(localApkInfo, 2, replaceFlag);
                } else
                {
                	callback.onInstalledApkDataChanged(localApkInfo, 2);
                }
        } while (true);
        manager.apkInfoTable.deleteApkInfo(localApkInfo);
        if (manager.localApkLoader != null)
        	manager.localApkLoader.updateInstallState(localApkInfo.getLocalApkInfoKey(), 2);
	}
}
