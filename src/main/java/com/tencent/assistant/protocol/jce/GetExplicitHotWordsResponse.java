package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get explicit hot words command, decoded from a SingleCmdResponse.
 */
public final class GetExplicitHotWordsResponse extends JceStruct {
    static ArrayList<ExplicitHotWord> cache_hotWords;

    public int ret = 0;
    public long version = 0L;
    public ArrayList<ExplicitHotWord> hotWords = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetExplicitHotWordsResponse)) {
            return false;
        }
        GetExplicitHotWordsResponse other = (GetExplicitHotWordsResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.hotWords, other.hotWords);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        if (this.hotWords != null) {
            _os.write(this.hotWords, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.version = _is.read(this.version, 1, false);
        if (cache_hotWords == null) {
            cache_hotWords = new ArrayList<>(Collections.singletonList(new ExplicitHotWord()));
        }
        this.hotWords = (ArrayList) _is.read(cache_hotWords, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.hotWords, "hotWords");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.hotWords, false);
    }
}
