package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get feedback list command, sent to the server inside a SingleCmdRequest.
 */
public final class GetFeedbackListRequest extends JceStruct {
    static byte[] cache_contextData;

    public byte[] contextData = null;
    public int pageSize = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFeedbackListRequest)) {
            return false;
        }
        GetFeedbackListRequest other = (GetFeedbackListRequest) obj;
        return JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.pageSize, other.pageSize);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.contextData != null) {
            _os.write(this.contextData, 0);
        }
        _os.write(this.pageSize, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 0, false);
        this.pageSize = _is.read(this.pageSize, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, false);
    }
}
