package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get recommend tab page command, sent to the server inside a
 * SingleCmdRequest.
 */
public final class GetRecommendTabPageRequest extends JceStruct {
    static byte[] cache_contextData;
    static byte[] cache_pageContext;

    public int pageSize = 0;
    public byte[] contextData = null;
    public long tabId = 0L;
    public String sid = "";
    public byte[] pageContext = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetRecommendTabPageRequest)) {
            return false;
        }
        GetRecommendTabPageRequest other = (GetRecommendTabPageRequest) obj;
        return JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.tabId, other.tabId) && JceUtil.equals(this.sid, other.sid)
                && JceUtil.equals(this.pageContext, other.pageContext);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.pageSize, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.tabId, 2);
        if (this.sid != null) {
            _os.write(this.sid, 3);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageSize = _is.read(this.pageSize, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        this.tabId = _is.read(this.tabId, 2, false);
        this.sid = _is.readString(3, false);
        if (cache_pageContext == null) {
            cache_pageContext = new byte[1];
        }
        this.pageContext = (byte[]) _is.read(cache_pageContext, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.tabId, "tabId");
        _ds.display(this.sid, "sid");
        _ds.display(this.pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.tabId, true);
        _ds.displaySimple(this.sid, true);
        _ds.displaySimple(this.pageContext, false);
    }
}
