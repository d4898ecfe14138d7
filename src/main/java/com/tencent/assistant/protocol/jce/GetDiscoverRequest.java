package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get discover command, sent to the server inside a SingleCmdRequest.
 */
public final class GetDiscoverRequest extends JceStruct {
    static byte[] cache_pageContext;

    public int pageSize = 0;
    public byte[] pageContext = null;
    public String mobileQSid = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetDiscoverRequest)) {
            return false;
        }
        GetDiscoverRequest other = (GetDiscoverRequest) obj;
        return JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.mobileQSid, other.mobileQSid);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageSize, 0);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 1);
        }
        if (this.mobileQSid != null) {
            _os.write(this.mobileQSid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageSize = _is.read(this.pageSize, 0, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 1, false);
        this.mobileQSid = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.mobileQSid, "mobileQSid");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.mobileQSid, false);
    }
}
