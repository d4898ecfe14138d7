package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How the sign-in state changed and the account now signed in, if any.
 */
public final class QueryLoginStateResponse extends JceStruct {
    static PluginLoginInfo cache_loginInfo = new PluginLoginInfo();

    public int stateChangeType = 0;
    public PluginLoginInfo loginInfo = null;

    public void setStateChangeType(int stateChangeType) {
        this.stateChangeType = stateChangeType;
    }

    public void setLoginInfo(PluginLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(stateChangeType, 0);
        if (loginInfo != null) {
            _os.write(loginInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        stateChangeType = _is.read(stateChangeType, 0, true);
        loginInfo = (PluginLoginInfo) _is.read(cache_loginInfo, 1, false);
    }
}
