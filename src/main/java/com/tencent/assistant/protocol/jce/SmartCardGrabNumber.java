package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the grab number card, shown in the home and search lists.
 */
public final class SmartCardGrabNumber extends JceStruct {
    static AppSimpleDetail cache_app;

    public String title = "";
    public AppSimpleDetail app = null;
    public int count = 0;
    public String desc = "";
    public int start = 0;
    public int end = 0;
    public boolean enabled = false;
    public int type = 0;
    public String url = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardGrabNumber)) {
            return false;
        }
        SmartCardGrabNumber other = (SmartCardGrabNumber) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.app, other.app)
                && JceUtil.equals(this.count, other.count) && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.start, other.start) && JceUtil.equals(this.end, other.end)
                && JceUtil.equals(this.enabled, other.enabled) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.url, other.url);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.app != null) {
            _os.write(this.app, 1);
        }
        _os.write(this.count, 2);
        if (this.desc != null) {
            _os.write(this.desc, 3);
        }
        _os.write(this.start, 4);
        _os.write(this.end, 5);
        _os.write(this.enabled, 6);
        _os.write(this.type, 7);
        if (this.url != null) {
            _os.write(this.url, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        if (cache_app == null) {
            cache_app = new AppSimpleDetail();
        }
        this.app = (AppSimpleDetail) _is.read(cache_app, 1, false);
        this.count = _is.read(this.count, 2, false);
        this.desc = _is.readString(3, false);
        this.start = _is.read(this.start, 4, false);
        this.end = _is.read(this.end, 5, false);
        this.enabled = _is.read(this.enabled, 6, false);
        this.type = _is.read(this.type, 7, false);
        this.url = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.app, "app");
        _ds.display(this.count, "count");
        _ds.display(this.desc, "desc");
        _ds.display(this.start, "start");
        _ds.display(this.end, "end");
        _ds.display(this.enabled, "enabled");
        _ds.display(this.type, "type");
        _ds.display(this.url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.app, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.start, true);
        _ds.displaySimple(this.end, true);
        _ds.displaySimple(this.enabled, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.url, false);
    }
}
