package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for update manage action, serialized into the reports the client uploads.
 */
public final class StatUpdateManageAction extends JceStruct {
    public boolean isUpdateAll = false;
    public int detailCount = 0;
    public int ignoreCount = 0;
    public int detailClickCount = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatUpdateManageAction)) {
            return false;
        }
        StatUpdateManageAction other = (StatUpdateManageAction) obj;
        return JceUtil.equals(this.isUpdateAll, other.isUpdateAll)
                && JceUtil.equals(this.detailCount, other.detailCount)
                && JceUtil.equals(this.ignoreCount, other.ignoreCount)
                && JceUtil.equals(this.detailClickCount, other.detailClickCount);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.isUpdateAll, 0);
        _os.write(this.detailCount, 1);
        _os.write(this.ignoreCount, 2);
        _os.write(this.detailClickCount, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.isUpdateAll = _is.read(this.isUpdateAll, 0, false);
        this.detailCount = _is.read(this.detailCount, 1, false);
        this.ignoreCount = _is.read(this.ignoreCount, 2, false);
        this.detailClickCount = _is.read(this.detailClickCount, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isUpdateAll, "isUpdateAll");
        _ds.display(this.detailCount, "detailCount");
        _ds.display(this.ignoreCount, "ignoreCount");
        _ds.display(this.detailClickCount, "detailClickCount");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.isUpdateAll, true);
        _ds.displaySimple(this.detailCount, true);
        _ds.displaySimple(this.ignoreCount, true);
        _ds.displaySimple(this.detailClickCount, false);
    }
}
