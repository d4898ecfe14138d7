/*
 * Binder entry points for IPC clients: each call resolves the caller's package from its UID and
 * forwards it, with the service's protocol version, to the RequestHandler singleton.
 * dispatchRequest registers a callback, dispatchDefault unregisters one, dispatchForResult returns
 * handleSync's bytes and dispatchOneWay passes the request to enqueueRequest.
 */
package com.tencent.assistant.sdk;

import android.content.pm.PackageManager;
import android.os.Binder;

import com.tencent.assistant.sdk.ipc.IpcCallback;
import com.tencent.assistant.sdk.ipc.IpcStub;

class SupportBinder extends IpcStub {
	final SDKSupportService service;

	SupportBinder(SDKSupportService service) {
		this.service = service;
	}

	@Override
	public int dispatchRequest(String action, String key,
			IpcCallback callback) {
		PackageManager pm = this.service.getPackageManager();
		// Binder.getCallingUid identifies the caller only while the incoming call is being
		// handled. A UID shared by several packages yields the first one, and an unknown UID
		// yields "".
		String[] pkgs = pm.getPackagesForUid(Binder.getCallingUid());
		String callerPackageName = "";
		if ((pkgs != null) && (pkgs.length > 0))
			callerPackageName = pkgs[0];
		return RequestHandler.getInstance().registerCallback(
				this.service.getProtocolVersion(), callerPackageName, action,
				key, callback);
	}

	@Override
	public int dispatchDefault(IpcCallback callback) {
		return RequestHandler.getInstance().unregisterCallback(callback);
	}

	@Override
	public byte[] dispatchForResult(String action, byte[] data) {
		PackageManager pm = this.service.getPackageManager();
		String[] pkgs = pm.getPackagesForUid(Binder.getCallingUid());
		String callerPackageName = "";
		if ((pkgs != null) && (pkgs.length > 0))
			callerPackageName = pkgs[0];
		return RequestHandler.getInstance().handleSync(
				this.service.getProtocolVersion(), this.service,
				callerPackageName, action, data);
	}

	@Override
	public void dispatchOneWay(String action, byte[] data) {
		PackageManager pm = this.service.getPackageManager();
		String[] pkgs = pm.getPackagesForUid(Binder.getCallingUid());
		String callerPackageName = "";
		if ((pkgs != null) && (pkgs.length > 0))
			callerPackageName = pkgs[0];
		RequestHandler.getInstance().enqueueRequest(
				this.service.getProtocolVersion(), this.service,
				callerPackageName, action, data);
	}
}
