package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A WeChat OAuth2 authorization code, encrypted.
 */
public final class TicketOAuth2Code extends JceStruct {
    static byte[] cache_code;

    public byte[] code = null;

    public TicketOAuth2Code() {
    }

    public TicketOAuth2Code(byte[] code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TicketOAuth2Code)) {
            return false;
        }
        TicketOAuth2Code other = (TicketOAuth2Code) obj;
        return JceUtil.equals(this.code, other.code);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.code != null) {
            _os.write(this.code, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_code == null) {
            cache_code = new byte[1];
        }
        this.code = (byte[]) _is.read(cache_code, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.code, "code");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.code, false);
    }
}
