package com.tencent.assistant.plugin.user;

import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.plugin.SimpleLoginInfo;

/**
 * The current QQ sign-in for plug-ins, from LoginProxy and the stored profile.
 */
public final class LoginInfoProvider {
    private LoginInfoProvider() {
    }

    /** Null unless a QQ account is signed in. */
    public static SimpleLoginInfo getCurrentLoginInfo() {
        LoginProxy proxy = LoginProxy.getInstance();
        if (!proxy.isMobileQLogin()) {
            return null;
        }
        SimpleLoginInfo info = new SimpleLoginInfo();
        info.uin = proxy.getMobileQUin();
        info.sKey = proxy.getMobileQSKey();
        LoginProfile profile = LoginTicketStore.getProfileInfo();
        if (profile != null) {
            info.nickName = profile.nickName;
            info.pic = profile.iconUrl;
        }
        return info;
    }
}
