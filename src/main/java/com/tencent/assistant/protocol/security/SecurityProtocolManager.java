package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.ProtocolVersion;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.jce.AuthRequest;
import com.tencent.assistant.protocol.jce.AuthResponse;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.model.ProtocolDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the secured channel's authorization: sends the auth request, learns its result and the
 * server's ticket state, and tells ProtocolSecurityManager when held requests may go or must fail.
 */
public class SecurityProtocolManager implements RequestCallback {
    /** Ticket state in a response head that says the server no longer accepts this client's ticket. */
    public static final int TICKET_STATE_INVALID = -5;

    private static SecurityProtocolManager instance;

    private ProtocolEventListener eventListener;
    private boolean authorizing;
    private long validUntil;
    private long lastFailTime;

    public static synchronized SecurityProtocolManager getInstance() {
        if (instance == null) {
            instance = new SecurityProtocolManager();
        }
        return instance;
    }

    public void setEventListener(ProtocolEventListener listener) {
        this.eventListener = listener;
    }

    public synchronized boolean isAuthorized() {
        return System.currentTimeMillis() < validUntil;
    }

    /** Whether a failed request may be sent again now: authorized, or the retry pause is over. */
    public synchronized boolean canResend() {
        return isAuthorized()
                || System.currentTimeMillis() - lastFailTime >= ProtocolConfig.getInstance().getFailRetryPeriod() * 1000L;
    }

    /** Sends an auth request of the given type unless one is already out. */
    public void requestAuth(byte type) {
        synchronized (this) {
            if (authorizing) {
                return;
            }
            authorizing = true;
        }
        List<JceStruct> requests = new ArrayList<>(1);
        requests.add(buildAuthRequest(type));
        int result = ProtocolSecurityManager.getInstance().sendImmediate(ProtocolVersion.nextSeq(), requests, this,
                null, (byte) 4);
        if (result == -1) {
            onAuthFinished(false, -874, 0);
        }
    }

    /** Returns the requests with an auth request added, for sending before the channel is authorized. */
    public List<JceStruct> appendAuthRequest(List<JceStruct> requests) {
        List<JceStruct> list = new ArrayList<>(requests == null ? 1 : requests.size() + 1);
        if (requests != null) {
            list.addAll(requests);
        }
        list.add(buildAuthRequest((byte) 3));
        synchronized (this) {
            authorizing = true;
        }
        return list;
    }

    private AuthRequest buildAuthRequest(byte type) {
        AuthRequest request = new AuthRequest();
        request.authType = type;
        ProtocolDeviceInfo dev = ProtocolConfig.getInstance().getDeviceInfo();
        if (dev != null) {
            request.ticket = dev.ticket;
        }
        return request;
    }

    /** A head that calls the ticket invalid ends the authorization and asks for a new one. */
    public void updateTicketState(int state, byte flag) {
        if (state == TICKET_STATE_INVALID) {
            synchronized (this) {
                validUntil = 0;
            }
            requestAuth(flag);
        }
    }

    /** The head of the package that carried an appended auth request: its ticket state counts too. */
    public void onAuthRspHead(RspHead head) {
        if (head != null) {
            updateTicketState(head.csTicketState, head.csTicketFlag);
        }
    }

    /** Renews the authorization on the timer when it has run out. */
    public void updateProtocol(byte type) {
        if (!isAuthorized()) {
            requestAuth(type);
        }
    }

    @Override
    public void onProtocoRequestFinish(int seq, int errorCode, List<RequestResponePair> pairs) {
        if (pairs != null) {
            for (RequestResponePair pair : pairs) {
                if (pair.request instanceof AuthRequest) {
                    int code = errorCode != 0 ? errorCode : pair.errorCode;
                    AuthResponse response = pair.response instanceof AuthResponse ? (AuthResponse) pair.response : null;
                    if (code == 0 && response != null && response.ret != 0) {
                        code = response.ret;
                    }
                    onAuthFinished(code == 0 && response != null, code, response == null ? 0 : response.validPeriod);
                    return;
                }
            }
        }
        onAuthFinished(false, errorCode != 0 ? errorCode : -841, 0);
    }

    private void onAuthFinished(boolean success, int errorCode, int validPeriod) {
        synchronized (this) {
            authorizing = false;
            long now = System.currentTimeMillis();
            if (success) {
                long period = validPeriod > 0 ? validPeriod : ProtocolConfig.getInstance().getUpdatePeriod();
                validUntil = now + period * 1000L;
            } else {
                lastFailTime = now;
            }
        }
        if (eventListener != null) {
            if (success) {
                eventListener.resendHeld();
            } else {
                eventListener.failHeld(errorCode);
            }
        }
    }
}
