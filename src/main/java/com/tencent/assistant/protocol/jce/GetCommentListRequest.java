package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get comment list command, sent to the server inside a SingleCmdRequest.
 */
public final class GetCommentListRequest extends JceStruct {
    static byte[] cache_contextData;

    public long appId = 0L;
    public long apkId = 0L;
    public int pageSize = 0;
    public int versionCode = 0;
    public int listType = 0;
    public byte[] contextData = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetCommentListRequest)) {
            return false;
        }
        GetCommentListRequest other = (GetCommentListRequest) obj;
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.listType, other.listType)
                && JceUtil.equals(this.contextData, other.contextData);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        _os.write(this.apkId, 1);
        _os.write(this.pageSize, 2);
        _os.write(this.versionCode, 3);
        _os.write(this.listType, 4);
        if (this.contextData != null) {
            _os.write(this.contextData, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.apkId = _is.read(this.apkId, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.versionCode = _is.read(this.versionCode, 3, false);
        this.listType = _is.read(this.listType, 4, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.listType, "listType");
        _ds.display(this.contextData, "contextData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.listType, true);
        _ds.displaySimple(this.contextData, false);
    }
}
