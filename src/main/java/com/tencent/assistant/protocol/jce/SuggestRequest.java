package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the suggest command, sent to the server inside a SingleCmdRequest.
 */
public final class SuggestRequest extends JceStruct {
    public String keyword = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SuggestRequest)) {
            return false;
        }
        SuggestRequest other = (SuggestRequest) obj;
        return JceUtil.equals(this.keyword, other.keyword);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.keyword != null) {
            _os.write(this.keyword, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.keyword = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.keyword, "keyword");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.keyword, false);
    }
}
