package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The request package as posted: its head and its body bytes.
 */
public final class PkgReq extends JceStruct {
    static ReqHead cache_pkgReqHead;
    static byte[] cache_body;

    public ReqHead pkgReqHead = null;
    public byte[] body = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PkgReq)) {
            return false;
        }
        PkgReq other = (PkgReq) obj;
        return JceUtil.equals(this.pkgReqHead, other.pkgReqHead) && JceUtil.equals(this.body, other.body);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.pkgReqHead != null) {
            _os.write(this.pkgReqHead, 0);
        }
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_pkgReqHead == null) {
            cache_pkgReqHead = new ReqHead();
        }
        this.pkgReqHead = (ReqHead) _is.read(cache_pkgReqHead, 0, false);
        if (cache_body == null) {
            cache_body = new byte[1];
        }
        this.body = (byte[]) _is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pkgReqHead, "pkgReqHead");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pkgReqHead, true);
        _ds.displaySimple(this.body, false);
    }
}
