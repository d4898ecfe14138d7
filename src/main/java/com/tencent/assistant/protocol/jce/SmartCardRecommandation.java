package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart card data for the recommandation card, shown in the home and search lists.
 */
public final class SmartCardRecommandation extends JceStruct {
    static ArrayList<SmartCardRecommandedItem> cache_items;

    public String title = "";
    public long id = 0L;
    public String subtitle = "";
    public String link = "";
    public ArrayList<SmartCardRecommandedItem> items = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartCardRecommandation)) {
            return false;
        }
        SmartCardRecommandation other = (SmartCardRecommandation) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.subtitle, other.subtitle) && JceUtil.equals(this.link, other.link)
                && JceUtil.equals(this.items, other.items);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        _os.write(this.id, 1);
        if (this.subtitle != null) {
            _os.write(this.subtitle, 2);
        }
        if (this.link != null) {
            _os.write(this.link, 3);
        }
        if (this.items != null) {
            _os.write(this.items, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.id = _is.read(this.id, 1, false);
        this.subtitle = _is.readString(2, false);
        this.link = _is.readString(3, false);
        if (cache_items == null) {
            cache_items = new ArrayList<>(Collections.singletonList(new SmartCardRecommandedItem()));
        }
        this.items = (ArrayList) _is.read(cache_items, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.id, "id");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.link, "link");
        _ds.display(this.items, "items");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.items, false);
    }
}
