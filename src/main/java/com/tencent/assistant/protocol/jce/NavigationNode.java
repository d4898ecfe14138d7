package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A tab of the navigation bar.
 */
public final class NavigationNode extends JceStruct {
    public int type = 0;
    public String name = "";
    public byte flag = 0;
    public String extra = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NavigationNode)) {
            return false;
        }
        NavigationNode other = (NavigationNode) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.flag, other.flag) && JceUtil.equals(this.extra, other.extra);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        _os.write(this.flag, 2);
        if (this.extra != null) {
            _os.write(this.extra, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.name = _is.readString(1, false);
        this.flag = _is.read(this.flag, 2, false);
        this.extra = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.name, "name");
        _ds.display(this.flag, "flag");
        _ds.display(this.extra, "extra");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.extra, false);
    }
}
