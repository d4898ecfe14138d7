/*
 * Client side of the SDK IPC link: init binds to the SDK service and starts a send thread, and
 * onServiceConnected registers a callback under a fresh random cookie before releasing the send
 * queue. state is 0 while binding, 1 once connected and -1 after a disconnect. Subclasses receive
 * responses through onData and may react in onConnected and onDisconnected.
 */
package com.tencent.assistant.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.assistant.sdk.ipc.IpcCallback;
import com.tencent.assistant.sdk.ipc.IpcService;
import com.tencent.assistant.sdk.ipc.IpcStub;
import com.tencent.tmassistantsdk.util.Base64Util;
import com.tencent.tmassistantsdk.util.CipherUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public abstract class SDKClient implements ServiceConnection {

	private Context context;

	IpcService service;
	private RequestQueue sendQueue = new RequestQueue(this);
	String cookie = null;
	int state = 0;

	public synchronized void init(Context context) {
		this.context = context;
		bindSdkService();
		new Thread(sendQueue, "SDKClient-send-thread").start();
	}

	final synchronized void bindSdkService() {
		state = 0;
		Intent serviceIntent = startSdkService(context);
		try {
			context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void close(Context context) {
		try {
			context.unbindService(this);
			Intent serviceIntent = startSdkService(context);
			context.stopService(serviceIntent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starting the service as well as binding lets it run apart from the binding; close both
	 * unbinds and stops it.
	 */
	protected Intent startSdkService(Context context) {
		Intent intent = new Intent("com.tencent.android.qqdownloader.SDKService");
		intent.setPackage("com.drarivik.ShouJiKong.AndroidDaemon");
		context.startService(intent);
		return intent;
	}

	protected String generateCookie() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.service = IpcStub.asInterface(binder);
		try {
			cookie = generateCookie();
			// The current time in milliseconds, as UTF-8 bytes, is passed with the cookie bytes to
			// CipherUtil.encrypt and Base64-encoded as the key sent with the cookie.
			String current = System.currentTimeMillis() + "";
			byte[] timeMillis = current.getBytes("utf-8");
			CipherUtil cipherUtil = new CipherUtil();
			byte[] encryptData = cipherUtil.encrypt(timeMillis, cookie.getBytes());
			String key = Base64Util.encode(encryptData, 0);
			service.registerCallback(cookie, key, callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The subclass hook runs before the send queue is notified, and state becomes 1 only after
		// both.
		onConnected();
		sendQueue.notifyConnected();
		this.state = 1;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		if (service != null)
			service = null;
		onDisconnected();
		this.state = -1;
	}

	protected void onConnected() {
	}

	protected void onDisconnected() {
	}

	public void send(byte[] request) {
		sendQueue.add(request);
	}

	protected abstract void onData(byte[] response);

	private IpcCallback callback = new SDKClientCallback(this);

}
