package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One screenshot of an app, in its sizes.
 */
public final class SnapshotsPic extends JceStruct {
    public String maxUrl = "";
    public String minUrl = "";
    public String a = "";
    public String b = "";
    public String c = "";
    public String smallUrl = "";
    public String bigUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SnapshotsPic)) {
            return false;
        }
        SnapshotsPic other = (SnapshotsPic) obj;
        return JceUtil.equals(this.maxUrl, other.maxUrl) && JceUtil.equals(this.minUrl, other.minUrl)
                && JceUtil.equals(this.a, other.a) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.c, other.c) && JceUtil.equals(this.smallUrl, other.smallUrl)
                && JceUtil.equals(this.bigUrl, other.bigUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.maxUrl != null) {
            _os.write(this.maxUrl, 0);
        }
        if (this.minUrl != null) {
            _os.write(this.minUrl, 1);
        }
        if (this.a != null) {
            _os.write(this.a, 2);
        }
        if (this.b != null) {
            _os.write(this.b, 3);
        }
        if (this.c != null) {
            _os.write(this.c, 4);
        }
        if (this.smallUrl != null) {
            _os.write(this.smallUrl, 5);
        }
        if (this.bigUrl != null) {
            _os.write(this.bigUrl, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.maxUrl = _is.readString(0, false);
        this.minUrl = _is.readString(1, false);
        this.a = _is.readString(2, false);
        this.b = _is.readString(3, false);
        this.c = _is.readString(4, false);
        this.smallUrl = _is.readString(5, false);
        this.bigUrl = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.maxUrl, "maxUrl");
        _ds.display(this.minUrl, "minUrl");
        _ds.display(this.a, "a");
        _ds.display(this.b, "b");
        _ds.display(this.c, "c");
        _ds.display(this.smallUrl, "smallUrl");
        _ds.display(this.bigUrl, "bigUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.maxUrl, true);
        _ds.displaySimple(this.minUrl, true);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.smallUrl, true);
        _ds.displaySimple(this.bigUrl, false);
    }
}
