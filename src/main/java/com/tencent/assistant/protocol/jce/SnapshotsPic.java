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
    public String smallUrl = "";
    public String bigUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SnapshotsPic)) {
            return false;
        }
        SnapshotsPic other = (SnapshotsPic) obj;
        return JceUtil.equals(this.smallUrl, other.smallUrl) && JceUtil.equals(this.bigUrl, other.bigUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.smallUrl != null) {
            _os.write(this.smallUrl, 0);
        }
        if (this.bigUrl != null) {
            _os.write(this.bigUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.smallUrl = _is.readString(0, false);
        this.bigUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.smallUrl, "smallUrl");
        _ds.display(this.bigUrl, "bigUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.smallUrl, true);
        _ds.displaySimple(this.bigUrl, false);
    }
}
