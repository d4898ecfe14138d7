/*
 * Bound Android service that returns the same SupportBinder on every bind; the binder forwards
 * calls with protocol version 1.
 */
package com.tencent.assistant.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.assistant.sdk.ipc.IpcStub;

/** 提供外部连接和远程调用的服务 */
public class SDKSupportService extends Service {

	private IpcStub binder;

	public SDKSupportService() {
		this.binder = new SupportBinder(this);
	}

	protected byte getProtocolVersion() {
		return 1;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
