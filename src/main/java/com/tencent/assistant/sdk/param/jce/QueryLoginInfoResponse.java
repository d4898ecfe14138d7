package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The state of the sign-in and the signed-in account, answering QueryLoginInfoRequest.
 */
public final class QueryLoginInfoResponse extends JceStruct {
    static PluginLoginInfo cache_loginInfo = new PluginLoginInfo();

    public int state = 0;
    public PluginLoginInfo loginInfo = null;

    public void setState(int state) {
        this.state = state;
    }

    public void setLoginInfo(PluginLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(state, 0);
        if (loginInfo != null) {
            _os.write(loginInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        state = _is.read(state, 0, true);
        loginInfo = (PluginLoginInfo) _is.read(cache_loginInfo, 1, false);
    }
}
