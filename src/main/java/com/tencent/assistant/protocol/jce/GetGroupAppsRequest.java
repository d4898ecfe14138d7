package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get group apps command, sent to the server inside a SingleCmdRequest.
 */
public final class GetGroupAppsRequest extends JceStruct {
    static byte[] cache_contextData;

    public int groupId = 0;
    public int pageSize = 0;
    public byte[] contextData = null;
    public int subGroupId = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetGroupAppsRequest)) {
            return false;
        }
        GetGroupAppsRequest other = (GetGroupAppsRequest) obj;
        return JceUtil.equals(this.groupId, other.groupId)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.subGroupId, other.subGroupId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.groupId, 0);
        _os.write(this.pageSize, 1);
        if (this.contextData != null) {
            _os.write(this.contextData, 2);
        }
        _os.write(this.subGroupId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.groupId = _is.read(this.groupId, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 2, false);
        this.subGroupId = _is.read(this.subGroupId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.groupId, "groupId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.subGroupId, "subGroupId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.groupId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.subGroupId, false);
    }
}
