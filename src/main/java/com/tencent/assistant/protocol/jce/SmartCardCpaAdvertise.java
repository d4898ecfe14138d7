package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the cpa advertise card, shown in the home and search lists.
 */
public final class SmartCardCpaAdvertise extends JceStruct {
    static AppSimpleDetail cache_app;

    public AppSimpleDetail app = null;
    public String title = "";
    public int type = 0;
    public int style = 0;
    public long id = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardCpaAdvertise)) {
            return false;
        }
        SmartCardCpaAdvertise other = (SmartCardCpaAdvertise) obj;
        return JceUtil.equals(this.app, other.app) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.style, other.style)
                && JceUtil.equals(this.id, other.id);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.app != null) {
            _os.write(this.app, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        _os.write(this.type, 2);
        _os.write(this.style, 3);
        _os.write(this.id, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_app == null) {
            cache_app = new AppSimpleDetail();
        }
        this.app = (AppSimpleDetail) _is.read(cache_app, 0, false);
        this.title = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
        this.style = _is.read(this.style, 3, false);
        this.id = _is.read(this.id, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.app, "app");
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
        _ds.display(this.style, "style");
        _ds.display(this.id, "id");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.app, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.style, true);
        _ds.displaySimple(this.id, false);
    }
}
