package com.tencent.assistant.plugin.user;

import android.os.Bundle;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.plugin.UserLoginInfo;
import com.tencent.assistant.plugin.UserStateInfo;
import com.tencent.assistant.sdk.SDKIPCBroadcaster;
import com.tencent.assistant.utils.JceSerializer;

/**
 * Tells plug-ins and SDK clients about the sign-in: answers requests for the signed-in account
 * and broadcasts changes of the sign-in state.
 */
public final class PluginUserBridge {
    /** The request that also starts a QQ sign-in when nobody is signed in. */
    public static final String REQUEST_START_LOGIN = "start_login_process";

    private PluginUserBridge() {
    }

    /**
     * The current sign-in for the requester. For REQUEST_START_LOGIN with nobody signed in, a QQ
     * sign-in is started as well (its outcome is broadcast later).
     */
    public static UserLoginInfo handleRequest(String request) {
        UserLoginInfo info = currentLoginInfo();
        if (info.getState() == 0 && REQUEST_START_LOGIN.equals(request)) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_type", 6);
            bundle.putInt("from", 14);
            LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, bundle);
        }
        return info;
    }

    public static void broadcastUserState(UserStateInfo stateInfo) {
        SDKIPCBroadcaster.getInstance().onUserStateChanged(stateInfo);
    }

    /** Broadcasts state 0 with an empty sign-in. */
    public static void broadcastLogout() {
        UserLoginInfo info = new UserLoginInfo();
        info.setState(0);
        UserStateInfo stateInfo = new UserStateInfo(0);
        stateInfo.setUserLoginInfo(info);
        broadcastUserState(stateInfo);
    }

    /** State 2 (3 for a QQ of version 83 or older) with the QQ account, else state 0. */
    static UserLoginInfo currentLoginInfo() {
        UserLoginInfo info = new UserLoginInfo();
        LoginProxy proxy = LoginProxy.getInstance();
        if (!proxy.isMobileQLogin()) {
            info.setState(0);
            return info;
        }
        MoblieQIdentityInfo identity = (MoblieQIdentityInfo) proxy.getIdentity();
        info.setState(proxy.getMobileQVersionCode() > 83 ? 2 : 3);
        info.setUin(identity.getUin());
        info.setA2(JceSerializer.encodeDataWithMode(identity.getGTKey_ST_A2(), identity.getKey()));
        LoginProfile profile = LoginTicketStore.getProfileInfo();
        if (profile != null) {
            info.setNickName(profile.nickName);
            info.setPic(profile.iconUrl);
        }
        return info;
    }
}
