package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart card data for the libao card, shown in the home and search lists.
 */
public final class SmartCardLibao extends JceStruct {
    static ArrayList<SmartCardLibaoItem> cache_items;

    public ArrayList<SmartCardLibaoItem> items = null;
    public int total = 0;
    public String title = "";
    public String subtitle = "";
    public String desc = "";
    public String link = "";
    public String action = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardLibao)) {
            return false;
        }
        SmartCardLibao other = (SmartCardLibao) obj;
        return JceUtil.equals(this.items, other.items) && JceUtil.equals(this.total, other.total)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.subtitle, other.subtitle) && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.link, other.link) && JceUtil.equals(this.action, other.action);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.items != null) {
            _os.write(this.items, 0);
        }
        _os.write(this.total, 1);
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        if (this.subtitle != null) {
            _os.write(this.subtitle, 3);
        }
        if (this.desc != null) {
            _os.write(this.desc, 4);
        }
        if (this.link != null) {
            _os.write(this.link, 5);
        }
        if (this.action != null) {
            _os.write(this.action, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_items == null) {
            cache_items = new ArrayList<>(Collections.singletonList(new SmartCardLibaoItem()));
        }
        this.items = (ArrayList) _is.read(cache_items, 0, false);
        this.total = _is.read(this.total, 1, false);
        this.title = _is.readString(2, false);
        this.subtitle = _is.readString(3, false);
        this.desc = _is.readString(4, false);
        this.link = _is.readString(5, false);
        this.action = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.items, "items");
        _ds.display(this.total, "total");
        _ds.display(this.title, "title");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.desc, "desc");
        _ds.display(this.link, "link");
        _ds.display(this.action, "action");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.items, true);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.action, false);
    }
}
