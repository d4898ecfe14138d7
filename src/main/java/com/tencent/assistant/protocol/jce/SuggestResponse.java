package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the suggest command, decoded from a SingleCmdResponse.
 */
public final class SuggestResponse extends JceStruct {
    static ArrayList<CardItem> cache_apps;
    static ArrayList<String> cache_keywords;

    public int ret = 0;
    public ArrayList<CardItem> apps = null;
    public ArrayList<String> keywords = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SuggestResponse)) {
            return false;
        }
        SuggestResponse other = (SuggestResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.apps, other.apps)
                && JceUtil.equals(this.keywords, other.keywords);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.apps != null) {
            _os.write(this.apps, 1);
        }
        if (this.keywords != null) {
            _os.write(this.keywords, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_apps == null) {
            cache_apps = new ArrayList<>(Collections.singletonList(new CardItem()));
        }
        this.apps = (ArrayList) _is.read(cache_apps, 1, false);
        if (cache_keywords == null) {
            cache_keywords = new ArrayList<>(Collections.singletonList(""));
        }
        this.keywords = (ArrayList) _is.read(cache_keywords, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.apps, "apps");
        _ds.display(this.keywords, "keywords");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.apps, true);
        _ds.displaySimple(this.keywords, false);
    }
}
