/*
 * A sticky service whose every start posts a WiseDownloadRunnable to TemporaryThreadManager, which
 * fills conditionController off the calling thread. onDestroy and onLowMemory both unregister the
 * controller and clear the field. Clearing it means the next start builds the controller again and
 * sends another network report.
 */
package com.tencent.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.assistant.module.wisedownload.WiseDownloadManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class WiseDownloadService extends Service {

    /**
     * Package-private and static so WiseDownloadRunnable, running on another thread, can assign
     * it.
     */
    static WiseDownloadManager conditionController = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("WiseDownloadService", "onStartCommand conditionControler == null: " + (conditionController == null));
        WiseDownloadRunnable initRun = new WiseDownloadRunnable(this);
        TemporaryThreadManager.get().start(initRun);
        // After killing the service, the system restarts it and onStartCommand runs again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (conditionController != null) {
            conditionController.unregister();
        }
        conditionController = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        // The controller is released here while the service may keep running, and the next
        // onStartCommand rebuilds it.
        if (conditionController != null) {
            conditionController.unregister();
        }
        conditionController = null;
        super.onLowMemory();
    }

}
