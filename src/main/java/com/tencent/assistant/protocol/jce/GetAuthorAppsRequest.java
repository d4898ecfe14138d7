package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get author apps command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAuthorAppsRequest extends JceStruct {
    static byte[] cache_pageContext;

    public byte[] pageContext = null;
    public int pageSize = 0;
    public String authorName = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAuthorAppsRequest)) {
            return false;
        }
        GetAuthorAppsRequest other = (GetAuthorAppsRequest) obj;
        return JceUtil.equals(this.pageContext, other.pageContext)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.authorName, other.authorName);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.pageContext != null) {
            _os.write(this.pageContext, 0);
        }
        _os.write(this.pageSize, 1);
        if (this.authorName != null) {
            _os.write(this.authorName, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
        this.authorName = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageContext, "pageContext");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.authorName, "authorName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageContext, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.authorName, false);
    }
}
