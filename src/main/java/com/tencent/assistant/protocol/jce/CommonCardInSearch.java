package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A general card shown in search results.
 */
public final class CommonCardInSearch extends JceStruct {
    static ArrayList<CardItem> cache_apps;

    public String title = "";
    public ArrayList<CardItem> apps = null;
    public int count = 0;
    public String link = "";
    public String desc = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommonCardInSearch)) {
            return false;
        }
        CommonCardInSearch other = (CommonCardInSearch) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.apps, other.apps)
                && JceUtil.equals(this.count, other.count) && JceUtil.equals(this.link, other.link)
                && JceUtil.equals(this.desc, other.desc);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.apps != null) {
            _os.write(this.apps, 1);
        }
        _os.write(this.count, 2);
        if (this.link != null) {
            _os.write(this.link, 3);
        }
        if (this.desc != null) {
            _os.write(this.desc, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        if (cache_apps == null) {
            cache_apps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.apps = (ArrayList) _is.read(cache_apps, 1, false);
        this.count = _is.read(this.count, 2, false);
        this.link = _is.readString(3, false);
        this.desc = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.apps, "apps");
        _ds.display(this.count, "count");
        _ds.display(this.link, "link");
        _ds.display(this.desc, "desc");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.apps, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.desc, false);
    }
}
