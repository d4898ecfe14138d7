package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the set book read mark command, sent to the server inside a SingleCmdRequest.
 */
public final class SetBookReadMarkRequest extends JceStruct {
    public String bookId = "";
    public int readMark = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetBookReadMarkRequest)) {
            return false;
        }
        SetBookReadMarkRequest other = (SetBookReadMarkRequest) obj;
        return JceUtil.equals(this.bookId, other.bookId) && JceUtil.equals(this.readMark, other.readMark);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.bookId != null) {
            _os.write(this.bookId, 0);
        }
        _os.write(this.readMark, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.bookId = _is.readString(0, false);
        this.readMark = _is.read(this.readMark, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bookId, "bookId");
        _ds.display(this.readMark, "readMark");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.bookId, true);
        _ds.displaySimple(this.readMark, false);
    }
}
