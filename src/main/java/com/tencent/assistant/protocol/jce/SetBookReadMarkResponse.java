package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the set book read mark command, decoded from a SingleCmdResponse.
 */
public final class SetBookReadMarkResponse extends JceStruct {
    public int ret = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetBookReadMarkResponse)) {
            return false;
        }
        SetBookReadMarkResponse other = (SetBookReadMarkResponse) obj;
        return JceUtil.equals(this.ret, other.ret);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, false);
    }
}
