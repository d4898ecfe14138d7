/*
 * Singleton that fetches the logged-in user's profile with GetUserInfoRequest. It registers its
 * own UserInfoListener as a callback and itself as a connectivity listener. refresh resets the
 * retry counter and sends; onConnected calls refresh when the user is logged in without a stored
 * profile. A failure whose code LoginTicketStore.checkAuthResult accepts is resent silently up to
 * the retry limit. Other outcomes reach callbacks through UserInfoSuccessCaller or
 * UserInfoFailCaller, and the counter is reset.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.module.callback.UserInfoCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

/**
 * 请求用户资料的Engine 
 */
public class UserInfoEngine extends BaseEngine<UserInfoCallback> implements NetworkMonitor.ConnectivityChangeListener {
	private static UserInfoEngine instance = null;

	/**
	 * Registered in the constructor, so every result also reaches UserInfoListener, which stores
	 * or clears the profile.
	 */
	UserInfoCallback userInfoListener = new UserInfoListener(this);
	
	private int pendingRequestId = -1;
	/**
	 * Guards retryCount, which both the request callbacks and refresh change.
	 */
	private Object retryLock = new Object();
	private int retryCount;
	
	private UserInfoEngine() {
		this.register(userInfoListener);
		ConnectionManager.getInstance().addConnectivityListener(this);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance and register its listeners
	 * once.
	 */
	public synchronized static UserInfoEngine getInstance() {
		if (instance == null) {
			instance = new UserInfoEngine();
		}
		return instance;
	}

	public int refresh() {
		resetRetryCount();
		return sendRequest();
	}

	private int sendRequest() {
		GetUserInfoRequest request = new GetUserInfoRequest();
		// Any outstanding request is cancelled first, so only the newest request is tracked.
		if (pendingRequestId > 0) {
			cancel(pendingRequestId);
		}
		pendingRequestId = send(request);
		return pendingRequestId;
	}

	private void resetRetryCount() {
		synchronized (retryLock) {
			retryCount = 0;
		}
	}

	private void incrementRetryCount() {
		synchronized (retryLock) {
			retryCount = retryCount + 1;
		}
	}

	// at most two automatic retries
	private boolean canRetry() {
		synchronized (retryLock) {
			return retryCount < 2;
		}
	}

	@Override
	public void onConnected(APN apn) {
        LoginProxy instance = LoginProxy.getInstance();
        // Refreshes only for a logged-in user without a stored profile; other connections do
        // nothing.
        if (instance.isLoggedIn() && !LoginTicketStore.hasProfile()) {
            refresh();
        }
	}

	@Override
	public void onDisconnected(APN apn) {
	}
	
	@Override
	public void onConnectivityChanged(APN from, APN to) {
	}

	@Override
	protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
			GetUserInfoResponse resp = (GetUserInfoResponse) response;
			// A success resets the counter, so later failures start with full retries.
			resetRetryCount();
			notifyDataChangedInMainThread(new UserInfoSuccessCaller(this, requestId, request, resp));

		pendingRequestId = -1;
	}

	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
		boolean notify = true;
		// do not notify observers if an auth retry is sent
		if (LoginTicketStore.checkAuthResult(errorCode)) {
			// Trace for repeated accepted errors: at count 0 the request is resent and the count
			// becomes 1; at 1 it is resent and becomes 2. At 2 canRetry fails, observers get the
			// failure and the count resets to 0. Codes -800 and -801 always go straight to
			// observers.
			if (canRetry() && errorCode != -801 && errorCode != -800) {
				sendRequest();
				incrementRetryCount();
				notify = false;
			}
		}

		if (notify) {
			resetRetryCount();
			notifyDataChangedInMainThread(new UserInfoFailCaller(this, requestId, errorCode, request, response));
		}

		// Cleared once this result has been handled.
		pendingRequestId = -1;
	}

}
