package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The news related to an app, with a title and a link for more.
 */
public final class RelateNews extends JceStruct {
    static ArrayList<NewsInfo> cache_newsList;
    static ArrayList<NewsInfo> cache_d;

    public ArrayList<NewsInfo> newsList = null;
    public String title = "";
    public String jumpUrl = "";
    public int showFlag = 0;
    public ArrayList<NewsInfo> d = null;
    public String a = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RelateNews)) {
            return false;
        }
        RelateNews other = (RelateNews) obj;
        return JceUtil.equals(this.newsList, other.newsList) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.jumpUrl, other.jumpUrl)
                && JceUtil.equals(this.showFlag, other.showFlag) && JceUtil.equals(this.d, other.d)
                && JceUtil.equals(this.a, other.a);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.newsList != null) {
            _os.write(this.newsList, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.jumpUrl != null) {
            _os.write(this.jumpUrl, 2);
        }
        _os.write(this.showFlag, 3);
        if (this.d != null) {
            _os.write(this.d, 4);
        }
        if (this.a != null) {
            _os.write(this.a, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_newsList == null) {
            cache_newsList = new ArrayList<>(Collections.singletonList(new NewsInfo()));
        }
        this.newsList = (ArrayList) _is.read(cache_newsList, 0, false);
        this.title = _is.readString(1, false);
        this.jumpUrl = _is.readString(2, false);
        this.showFlag = _is.read(this.showFlag, 3, false);
        if (cache_d == null) {
            cache_d = new ArrayList<>(Collections.singletonList(new NewsInfo()));
        }
        this.d = (ArrayList) _is.read(cache_d, 4, false);
        this.a = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.newsList, "newsList");
        _ds.display(this.title, "title");
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.showFlag, "showFlag");
        _ds.display(this.d, "d");
        _ds.display(this.a, "a");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.newsList, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.jumpUrl, true);
        _ds.displaySimple(this.showFlag, true);
        _ds.displaySimple(this.d, true);
        _ds.displaySimple(this.a, false);
    }
}
