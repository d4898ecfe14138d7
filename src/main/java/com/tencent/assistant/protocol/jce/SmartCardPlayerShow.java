package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the player show card, shown in the home and search lists.
 */
public final class SmartCardPlayerShow extends JceStruct {
    static AppSimpleDetail cache_app;

    public AppSimpleDetail app = null;
    public String title = "";
    public String desc = "";
    public long time = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardPlayerShow)) {
            return false;
        }
        SmartCardPlayerShow other = (SmartCardPlayerShow) obj;
        return JceUtil.equals(this.app, other.app) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.desc, other.desc) && JceUtil.equals(this.time, other.time);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.app != null) {
            _os.write(this.app, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.desc != null) {
            _os.write(this.desc, 2);
        }
        _os.write(this.time, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_app == null) {
            cache_app = new AppSimpleDetail();
        }
        this.app = (AppSimpleDetail) _is.read(cache_app, 0, false);
        this.title = _is.readString(1, false);
        this.desc = _is.readString(2, false);
        this.time = _is.read(this.time, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.app, "app");
        _ds.display(this.title, "title");
        _ds.display(this.desc, "desc");
        _ds.display(this.time, "time");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.app, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.time, false);
    }
}
