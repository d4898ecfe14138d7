package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One command of a batch: its command id and the encoded request struct.
 */
public final class SingleCmdRequest extends JceStruct {
    static byte[] cache_body;

    public int cmdId = 0;
    public byte[] body = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SingleCmdRequest)) {
            return false;
        }
        SingleCmdRequest other = (SingleCmdRequest) obj;
        return JceUtil.equals(this.cmdId, other.cmdId) && JceUtil.equals(this.body, other.body);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.cmdId, 0);
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.cmdId = _is.read(this.cmdId, 0, false);
        if (cache_body == null) {
            cache_body = new byte[1];
        }
        this.body = (byte[]) _is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.body, false);
    }
}
