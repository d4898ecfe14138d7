package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the auth command, which opens the secured channel before other commands go out.
 */
public final class AuthRequest extends JceStruct {
    static Ticket cache_ticket;

    public byte authType = 0;
    public Ticket ticket = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthRequest)) {
            return false;
        }
        AuthRequest other = (AuthRequest) obj;
        return JceUtil.equals(this.authType, other.authType) && JceUtil.equals(this.ticket, other.ticket);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.authType, 0);
        if (this.ticket != null) {
            _os.write(this.ticket, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.authType = _is.read(this.authType, 0, false);
        if (cache_ticket == null) {
            cache_ticket = new Ticket();
        }
        this.ticket = (Ticket) _is.read(cache_ticket, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.authType, "authType");
        _ds.display(this.ticket, "ticket");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.authType, true);
        _ds.displaySimple(this.ticket, false);
    }
}
