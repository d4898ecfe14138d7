package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Smart card data for the app list card, shown in the home and search lists.
 */
public final class SmartCardAppList extends JceStruct {
    public String title = "";
    public String subtitle = "";
    public String desc = "";
    public String link = "";
    public String action = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardAppList)) {
            return false;
        }
        SmartCardAppList other = (SmartCardAppList) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.subtitle, other.subtitle)
                && JceUtil.equals(this.desc, other.desc) && JceUtil.equals(this.link, other.link)
                && JceUtil.equals(this.action, other.action);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.subtitle != null) {
            _os.write(this.subtitle, 1);
        }
        if (this.desc != null) {
            _os.write(this.desc, 2);
        }
        if (this.link != null) {
            _os.write(this.link, 3);
        }
        if (this.action != null) {
            _os.write(this.action, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.subtitle = _is.readString(1, false);
        this.desc = _is.readString(2, false);
        this.link = _is.readString(3, false);
        this.action = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.desc, "desc");
        _ds.display(this.link, "link");
        _ds.display(this.action, "action");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.action, false);
    }
}
