package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get app list command, sent to the server inside a SingleCmdRequest.
 */
public final class GetAppListRequest extends JceStruct {
    static byte[] cache_pageContext;

    public long categoryId = 0L;
    public int sortId = 0;
    public short pageSize = 0;
    public int lastItemId = 0;
    public byte[] pageContext = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppListRequest)) {
            return false;
        }
        GetAppListRequest other = (GetAppListRequest) obj;
        return JceUtil.equals(this.categoryId, other.categoryId)
                && JceUtil.equals(this.sortId, other.sortId)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.lastItemId, other.lastItemId)
                && JceUtil.equals(this.pageContext, other.pageContext);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.categoryId, 0);
        _os.write(this.sortId, 1);
        _os.write(this.pageSize, 2);
        _os.write(this.lastItemId, 3);
        if (this.pageContext != null) {
            _os.write(this.pageContext, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.categoryId = _is.read(this.categoryId, 0, false);
        this.sortId = _is.read(this.sortId, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.lastItemId = _is.read(this.lastItemId, 3, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.sortId, "sortId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.lastItemId, "lastItemId");
        _ds.display(this.pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.sortId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.lastItemId, true);
        _ds.displaySimple(this.pageContext, false);
    }
}
