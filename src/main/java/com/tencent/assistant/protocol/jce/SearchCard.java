package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One card of the search results.
 */
public final class SearchCard extends JceStruct {
    static byte[] cache_data;

    public String title = "";
    public int type = 0;
    public byte[] data = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SearchCard)) {
            return false;
        }
        SearchCard other = (SearchCard) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.data, other.data);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        _os.write(this.type, 1);
        if (this.data != null) {
            _os.write(this.data, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.data, false);
    }
}
