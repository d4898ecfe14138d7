package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The answer to one command of a batch: command id, error code and the encoded response struct.
 */
public final class SingleCmdResponse extends JceStruct {
    static byte[] cache_body;

    public int ret = 0;
    public int cmdId = 0;
    public byte errorCode = 0;
    public byte[] body = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SingleCmdResponse)) {
            return false;
        }
        SingleCmdResponse other = (SingleCmdResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cmdId, other.cmdId)
                && JceUtil.equals(this.errorCode, other.errorCode)
                && JceUtil.equals(this.body, other.body);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.cmdId, 1);
        _os.write(this.errorCode, 2);
        if (this.body != null) {
            _os.write(this.body, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.cmdId = _is.read(this.cmdId, 1, false);
        this.errorCode = _is.read(this.errorCode, 2, false);
        if (cache_body == null) {
            cache_body = new byte[1];
        }
        this.body = (byte[]) _is.read(cache_body, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cmdId, "cmdId");
        _ds.display(this.errorCode, "errorCode");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cmdId, true);
        _ds.displaySimple(this.errorCode, true);
        _ds.displaySimple(this.body, false);
    }
}
