package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A WeChat OAuth2 ticket with the encrypted access and refresh tokens.
 */
public final class TicketOAuth2 extends JceStruct {
    static byte[] cache_accessToken;
    static byte[] cache_refreshToken;

    public String openId = "";
    public byte[] accessToken = null;
    public byte[] refreshToken = null;

    public TicketOAuth2() {
    }

    public TicketOAuth2(String openId, byte[] accessToken, byte[] refreshToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return this.openId;
    }

    public byte[] getAccessToken() {
        return this.accessToken;
    }

    public byte[] getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TicketOAuth2)) {
            return false;
        }
        TicketOAuth2 other = (TicketOAuth2) obj;
        return JceUtil.equals(this.openId, other.openId)
                && JceUtil.equals(this.accessToken, other.accessToken)
                && JceUtil.equals(this.refreshToken, other.refreshToken);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.openId != null) {
            _os.write(this.openId, 0);
        }
        if (this.accessToken != null) {
            _os.write(this.accessToken, 1);
        }
        if (this.refreshToken != null) {
            _os.write(this.refreshToken, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.openId = _is.readString(0, false);
        if (cache_accessToken == null) {
            cache_accessToken = new byte[1];
        }
        this.accessToken = (byte[]) _is.read(cache_accessToken, 1, false);
        if (cache_refreshToken == null) {
            cache_refreshToken = new byte[1];
        }
        this.refreshToken = (byte[]) _is.read(cache_refreshToken, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.openId, "openId");
        _ds.display(this.accessToken, "accessToken");
        _ds.display(this.refreshToken, "refreshToken");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.openId, true);
        _ds.displaySimple(this.accessToken, true);
        _ds.displaySimple(this.refreshToken, false);
    }
}
