/*
 * Reports GetApkInfoService binding changes to a LocalApkLoader by setting its serviceMessenger
 * and serviceBound fields. On connect, a pending request starts a PendingScanTask on a worker
 * thread; on disconnect, it clears the messenger and rebinds.
 */
package com.tencent.assistant.localres.localapk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

class LocalApkServiceConnection implements ServiceConnection {

	final LocalApkLoader loader;

	LocalApkServiceConnection(LocalApkLoader loader) {
		this.loader = loader;
	}

	/**
	 * 连接成功后保存服务的Messenger，如有挂起的请求则重新发起扫描
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		XLog.d(LocalApkLoader.TAG, ("onServiceConnected"));
		loader.serviceMessenger = new Messenger(service);
		loader.serviceBound = true;
		if (loader.reconnectPending) {
			TemporaryThreadManager.get().start(new PendingScanTask(this));
			// Cleared only after the task has been started.
			loader.reconnectPending = false;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		XLog.d(LocalApkLoader.TAG, ("onServiceDisconnected"));
		loader.serviceMessenger = null;
		loader.serviceBound = false;
		// Post-increment lets counts 0 through 19 pass, so there are at most 20 rebinds until
		// startScan or sendToService resets the count.
		if (loader.reconnectCount++ < 20) {
			loader.reconnectPending = true;
			loader.bindApkService();
		}
	}

}
