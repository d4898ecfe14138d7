/*
 * Receives system and app broadcasts and hands each Intent to a background HandlerThread, where
 * handleIntent forwards recognized actions to WiseDownloadManager. onReceive only posts a
 * ReceiverTask, so the manager calls run off the receiving thread, one at a time in arrival order.
 */
package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.assistant.module.wisedownload.WiseDownloadManager;

public class PhoneStatusReceiver extends BroadcastReceiver {

	private volatile Looper looper;
	/**
	 * Static and reassigned by every constructor, so all instances post to the thread started by
	 * the most recently built receiver.
	 */
	private static volatile Handler handler;

	public PhoneStatusReceiver() {
		HandlerThread thread = new HandlerThread(
				"IntentService[WiseDownloadMessageQueue]");
		// The thread must be started first; getLooper waits until the started thread has prepared
		// its looper.
		thread.start();

		looper = thread.getLooper();
		handler =  new Handler(looper);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		postIntent(intent);
	}

	public void postIntent(Intent intent) {
		handler.post(new ReceiverTask(this, intent));
	}

	public void handleIntent(Intent intent) {
		if (intent == null)
			return;

		// Null intents and actions matching none of the branches are ignored.
		String action = intent.getAction();
		if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
			WiseDownloadManager.getInstance().onBatteryChanged(intent);
		} else if ("android.intent.action.SCREEN_ON".equals(action)) {
			WiseDownloadManager.getInstance().onScreenOn(intent);
		} else if ("android.intent.action.SCREEN_OFF".equals(action)) {
			WiseDownloadManager.getInstance().onScreenOff(intent);
		} else if ("android.intent.action.USER_PRESENT".equals(action)) {
			WiseDownloadManager.getInstance().onUserPresent(intent);
		} else if ("ACTION_ON_CONNECTIVITY_CHANGE"
				.equals(action)) {
			WiseDownloadManager.getInstance().onNetworkChanged();
		} else if ("ACTION_ON_CONNECTED".equals(action)) {
			WiseDownloadManager.getInstance().onNetworkConnect();
		} else if ("ACTION_ON_DISCONNECTED".equals(action)) {
			WiseDownloadManager.getInstance().onNetworkDisconnect();
		} else if ("ACTION_ON_TIME_POINT".equals(action)) {
			WiseDownloadManager.getInstance().onTimePoint();
		} else if ("ACTION_ON_DOWNLOAD_SUCC".equals(action)) {
			WiseDownloadManager.getInstance().onDownloadSucc();
		} else if ("ACTION_ON_DOWNLOAD_FAIL".equals(action)) {
			WiseDownloadManager.getInstance().onDownloadFail();
		}
	}

}
