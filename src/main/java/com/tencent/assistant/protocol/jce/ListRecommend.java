package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The recommendation strip of a list page: its top entry and its items.
 */
public final class ListRecommend extends JceStruct {
    static ListRecommendIIT cache_listRecommendIIT;
    static ArrayList<RecommendIT> cache_recommendITList;
    static ListRecommendTop cache_listRecommendTop;

    public ListRecommendIIT listRecommendIIT = null;
    public ArrayList<RecommendIT> recommendITList = null;
    public ListRecommendTop listRecommendTop = null;
    public int total = 0;

    public ListRecommendIIT getListRecommendIIT() {
        return this.listRecommendIIT;
    }

    public ArrayList<RecommendIT> getRecommendITList() {
        return this.recommendITList;
    }

    public ListRecommendTop getListRecommendTop() {
        return this.listRecommendTop;
    }

    public int getTotal() {
        return this.total;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListRecommend)) {
            return false;
        }
        ListRecommend other = (ListRecommend) obj;
        return JceUtil.equals(this.listRecommendIIT, other.listRecommendIIT)
                && JceUtil.equals(this.recommendITList, other.recommendITList)
                && JceUtil.equals(this.listRecommendTop, other.listRecommendTop)
                && JceUtil.equals(this.total, other.total);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.listRecommendIIT != null) {
            _os.write(this.listRecommendIIT, 0);
        }
        if (this.recommendITList != null) {
            _os.write(this.recommendITList, 1);
        }
        if (this.listRecommendTop != null) {
            _os.write(this.listRecommendTop, 2);
        }
        _os.write(this.total, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_listRecommendIIT == null) {
            cache_listRecommendIIT = new ListRecommendIIT();
        }
        this.listRecommendIIT = (ListRecommendIIT) _is.read(cache_listRecommendIIT, 0, false);
        if (cache_recommendITList == null) {
            cache_recommendITList = new ArrayList<>(Collections.singletonList(new RecommendIT()));
        }
        this.recommendITList = (ArrayList) _is.read(cache_recommendITList, 1, false);
        if (cache_listRecommendTop == null) {
            cache_listRecommendTop = new ListRecommendTop();
        }
        this.listRecommendTop = (ListRecommendTop) _is.read(cache_listRecommendTop, 2, false);
        this.total = _is.read(this.total, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.listRecommendIIT, "listRecommendIIT");
        _ds.display(this.recommendITList, "recommendITList");
        _ds.display(this.listRecommendTop, "listRecommendTop");
        _ds.display(this.total, "total");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.listRecommendIIT, true);
        _ds.displaySimple(this.recommendITList, true);
        _ds.displaySimple(this.listRecommendTop, true);
        _ds.displaySimple(this.total, false);
    }
}
