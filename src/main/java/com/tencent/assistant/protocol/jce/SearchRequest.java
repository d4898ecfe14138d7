package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the search command, sent to the server inside a SingleCmdRequest.
 */
public final class SearchRequest extends JceStruct {
    static byte[] cache_contextData;

    public String keyword = "";
    public byte[] contextData = null;
    public int pageSize = 0;
    public int searchType = 0;
    public long contextId = 0L;
    public int scene = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchRequest)) {
            return false;
        }
        SearchRequest other = (SearchRequest) obj;
        return JceUtil.equals(this.keyword, other.keyword)
                && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.searchType, other.searchType)
                && JceUtil.equals(this.contextId, other.contextId)
                && JceUtil.equals(this.scene, other.scene);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.keyword != null) {
            _os.write(this.keyword, 0);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.pageSize, 2);
        _os.write(this.searchType, 3);
        _os.write(this.contextId, 4);
        _os.write(this.scene, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.keyword = _is.readString(0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.searchType = _is.read(this.searchType, 3, false);
        this.contextId = _is.read(this.contextId, 4, false);
        this.scene = _is.read(this.scene, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.keyword, "keyword");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.searchType, "searchType");
        _ds.display(this.contextId, "contextId");
        _ds.display(this.scene, "scene");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.keyword, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.searchType, true);
        _ds.displaySimple(this.contextId, true);
        _ds.displaySimple(this.scene, false);
    }
}
