package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One response package: the head and the encoded MultiCmdResponse that the server answers with.
 */
public final class Response extends JceStruct {
    static RspHead cache_head;
    static byte[] cache_body;

    public RspHead head = null;
    public byte[] body = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Response)) {
            return false;
        }
        Response other = (Response) obj;
        return JceUtil.equals(this.head, other.head) && JceUtil.equals(this.body, other.body);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.head != null) {
            _os.write(this.head, 0);
        }
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_head == null) {
            cache_head = new RspHead();
        }
        this.head = (RspHead) _is.read(cache_head, 0, false);
        if (cache_body == null) {
            cache_body = new byte[1];
        }
        this.body = (byte[]) _is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.head, "head");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.head, true);
        _ds.displaySimple(this.body, false);
    }
}
