/*
 * Process-wide singleton that serves IPC calls: it checks the method and cookie, registers client
 * callbacks keyed by cookie, and builds resolvers for requests. handleSync resolves at once and
 * returns the encoded response, while enqueueRequest feeds a RequestQueue run on a daemon thread.
 * Both paths register the resolver with SDKIPCBroadcaster under the caller's cookie.
 * broadcastToCookie later delivers a response to every callback whose registration cookie equals
 * that cookie.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.assistant.sdk.ipc.IpcCallback;
import com.tencent.assistant.utils.XLog;
import com.tencent.tmassistantsdk.util.Base64Util;
import com.tencent.tmassistantsdk.util.CipherUtil;

public class RequestHandler {

	private static RequestHandler instance;
	private RemoteCallbackList<IpcCallback> callbacks = new RemoteCallbackList<IpcCallback>();
	private RequestQueue requestQueue = new RequestQueue(this);

	private RequestHandler() {
		Thread thread = new Thread(requestQueue, "Thread_RequestHandler");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized static RequestHandler getInstance() {
		if (instance == null)
			instance = new RequestHandler();
		return instance;
	}

	/**
	 * Returns 1 when the callback is registered and 2 for every rejection; the decrypted cookie
	 * must be a millisecond timestamp less than one minute older than now.
	 */
	public int registerCallback(byte method, String jsonData, String cookie,
			String hashKey, IpcCallback callback) {
		int result = 2;
		if (!isAllowed(method, cookie) || callback == null)
			return result;
		// decrypt here
		byte[] key = Base64Util.decode(hashKey, 0);
		CipherUtil cipherUtil = new CipherUtil();
		// hashKey is Base64-decoded and passed with the cookie bytes to CipherUtil.decrypt; a null
		// result rejects the call.
		byte[] decryptData = cipherUtil.decrypt(key, cookie.getBytes());
		if (decryptData == null)
			return result;

		try {
			String timestamp = new String(decryptData, "utf-8");
			if (!TextUtils.isEmpty(cookie) && timestamp != null) {
				long time = Long.parseLong(timestamp);
				long currentTimeMillis = System.currentTimeMillis();
				long delay = currentTimeMillis - time;
				if (delay < 60 * 1000) {// one minute
					// The cookie is stored as the callback's broadcast cookie, which
					// broadcastToCookie compares against.
					boolean registSuccess = callbacks.register(callback, cookie);
					result = registSuccess ? 1 : 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Rejects only a non-null cookie starting with __plugin_ipc_ when method is not 1; e.g. method
	 * 0 with cookie __plugin_ipc_a is refused, while method 1 with the same cookie is allowed.
	 */
	private boolean isAllowed(byte method, String cookie) {
		return method == 1
				|| cookie == null
				|| !cookie.startsWith("__plugin_ipc_");
	}

	public int unregisterCallback(IpcCallback callback) {
		if (callback != null && callbacks.unregister(callback))
			return 1;

		return 2;
	}

	public byte[] handleSync(byte method, Context context, String action,
			String cookie, byte[] request) {
		byte[] result = null;
		if (!isAllowed(method, cookie))
			return result;

		BaseResolver resolver = ResolverFactory.createResolver(context, request, "");
		if (resolver != null) {
			SDKIPCBroadcaster.getInstance().registerResolver(cookie, resolver);
			result = resolver.encodeResponse();
		}

		return result;
	}

	public void enqueueRequest(byte method, Context context, String action,
			String cookie, byte[] request) {
		if (!TextUtils.isEmpty(cookie) && request != null
				&& isAllowed(method, cookie))
			requestQueue.add(context, cookie, request, action);
	}

	/**
	 * Synchronized because RemoteCallbackList allows only one broadcast between beginBroadcast and
	 * finishBroadcast at a time; per-callback exceptions are swallowed so one failing callback
	 * does not stop the rest.
	 */
	public synchronized void broadcastToCookie(String cookie, byte[] response) {
		if (!TextUtils.isEmpty(cookie) && response != null) {
			int broadcastCount = callbacks.beginBroadcast();
			while (broadcastCount > 0) {
				broadcastCount--;

				try {
					String broadcastCookie = (String) callbacks
							.getBroadcastCookie(broadcastCount);
					if (!TextUtils.isEmpty(broadcastCookie)
							&& broadcastCookie.equals(cookie)) {
						IpcCallback callback = callbacks
								.getBroadcastItem(broadcastCount);
						if (callback != null)
							callback.onResponse(response);
					}

				} catch (RemoteException e) {
				} catch (Exception e) {
				}
			}

			callbacks.finishBroadcast();
		}
	}

	void handleAsync(IpcRequest request) {
		XLog.i("IPC", " handleAsync ");
		if (request != null && request.data != null) {
			XLog.i("IPC", "request / data  = " + request + " / " + request.data);
			XLog.i("IPC", " create resolver ");
			BaseResolver resolver = ResolverFactory.createResolver(
					request.context, request.data, request.action);
			if (resolver != null)
				SDKIPCBroadcaster.getInstance().registerResolver(
						request.cookie, resolver);
		}
	}
}
