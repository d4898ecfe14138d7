package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the search advanced hot words command, sent to the server inside a
 * SingleCmdRequest.
 */
public final class SearchAdvancedHotWordsRequest extends JceStruct {
    public long version = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchAdvancedHotWordsRequest)) {
            return false;
        }
        SearchAdvancedHotWordsRequest other = (SearchAdvancedHotWordsRequest) obj;
        return JceUtil.equals(this.version, other.version);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.version = _is.read(this.version, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.version, "version");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.version, false);
    }
}
