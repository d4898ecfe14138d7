package com.tencent.assistant.login.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Ticket body of a QQ sign-in sent with each request: the uin, the ST signature and the A2
 * signature encrypted with the ST key.
 */
public final class MobileQTicket extends JceStruct {
    static byte[] cache_bytes = new byte[0];

    public long uin = 0;
    public byte[] sig = null;
    public byte[] gtKeyStA2 = null;

    public MobileQTicket() {
    }

    public MobileQTicket(long uin, byte[] sig, byte[] gtKeyStA2) {
        this.uin = uin;
        this.sig = sig;
        this.gtKeyStA2 = gtKeyStA2;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uin, 0);
        if (sig != null) {
            _os.write(sig, 1);
        }
        if (gtKeyStA2 != null) {
            _os.write(gtKeyStA2, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        uin = _is.read(uin, 0, true);
        sig = _is.read(cache_bytes, 1, false);
        gtKeyStA2 = _is.read(cache_bytes, 2, false);
    }
}
