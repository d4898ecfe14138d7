package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A tab under a navigation tab.
 */
public final class SubNavigationNode extends JceStruct {
    public int dataType = 0;
    public int type = 0;
    public String name = "";
    public byte flag = 0;
    public String extra = "";
    public long rankId = 0L;
    public int pageSize = 0;
    public byte displayFlag = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubNavigationNode)) {
            return false;
        }
        SubNavigationNode other = (SubNavigationNode) obj;
        return JceUtil.equals(this.dataType, other.dataType) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.flag, other.flag)
                && JceUtil.equals(this.extra, other.extra) && JceUtil.equals(this.rankId, other.rankId)
                && JceUtil.equals(this.pageSize, other.pageSize)
                && JceUtil.equals(this.displayFlag, other.displayFlag);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.dataType, 0);
        _os.write(this.type, 1);
        if (this.name != null) {
            _os.write(this.name, 2);
        }
        _os.write(this.flag, 3);
        if (this.extra != null) {
            _os.write(this.extra, 4);
        }
        _os.write(this.rankId, 5);
        _os.write(this.pageSize, 6);
        _os.write(this.displayFlag, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.dataType = _is.read(this.dataType, 0, false);
        this.type = _is.read(this.type, 1, false);
        this.name = _is.readString(2, false);
        this.flag = _is.read(this.flag, 3, false);
        this.extra = _is.readString(4, false);
        this.rankId = _is.read(this.rankId, 5, false);
        this.pageSize = _is.read(this.pageSize, 6, false);
        this.displayFlag = _is.read(this.displayFlag, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dataType, "dataType");
        _ds.display(this.type, "type");
        _ds.display(this.name, "name");
        _ds.display(this.flag, "flag");
        _ds.display(this.extra, "extra");
        _ds.display(this.rankId, "rankId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.displayFlag, "displayFlag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.dataType, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.rankId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.displayFlag, false);
    }
}
