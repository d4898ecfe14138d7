package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the sync verify rst command, decoded from a SingleCmdResponse.
 */
public final class SyncVerifyRstResponse extends JceStruct {
    public int ret = 0;
    public int result = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SyncVerifyRstResponse)) {
            return false;
        }
        SyncVerifyRstResponse other = (SyncVerifyRstResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.result, other.result);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.result, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.result = _is.read(this.result, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.result, "result");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.result, false);
    }
}
