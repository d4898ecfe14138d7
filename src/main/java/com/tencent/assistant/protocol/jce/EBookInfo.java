package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One e-book in a card: what a search result shows of it and the link that opens it.
 */
public final class EBookInfo extends JceStruct {
    static ActionUrl cache_jumpInfo;
    public int id = 0;
    public String title = "";
    public String author = "";
    public String cover = "";
    public String desc = "";
    public String publisher = "";
    public String date = "";
    public String category = "";
    public String tags = "";
    public String source = "";
    public String extra = "";
    public String subtitle = "";
    public String topLabel = "";
    public String count = "";
    public ActionUrl jumpInfo = null;
    public int cardType = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EBookInfo)) {
            return false;
        }
        EBookInfo other = (EBookInfo) obj;
        return JceUtil.equals(this.id, other.id)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.author, other.author)
                && JceUtil.equals(this.cover, other.cover)
                && JceUtil.equals(this.desc, other.desc)
                && JceUtil.equals(this.publisher, other.publisher)
                && JceUtil.equals(this.date, other.date)
                && JceUtil.equals(this.category, other.category)
                && JceUtil.equals(this.tags, other.tags)
                && JceUtil.equals(this.source, other.source)
                && JceUtil.equals(this.extra, other.extra)
                && JceUtil.equals(this.subtitle, other.subtitle)
                && JceUtil.equals(this.topLabel, other.topLabel)
                && JceUtil.equals(this.count, other.count)
                && JceUtil.equals(this.jumpInfo, other.jumpInfo)
                && JceUtil.equals(this.cardType, other.cardType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.author != null) {
            _os.write(this.author, 2);
        }
        if (this.cover != null) {
            _os.write(this.cover, 3);
        }
        if (this.desc != null) {
            _os.write(this.desc, 4);
        }
        if (this.publisher != null) {
            _os.write(this.publisher, 5);
        }
        if (this.date != null) {
            _os.write(this.date, 6);
        }
        if (this.category != null) {
            _os.write(this.category, 7);
        }
        if (this.tags != null) {
            _os.write(this.tags, 8);
        }
        if (this.source != null) {
            _os.write(this.source, 9);
        }
        if (this.extra != null) {
            _os.write(this.extra, 10);
        }
        if (this.subtitle != null) {
            _os.write(this.subtitle, 11);
        }
        if (this.topLabel != null) {
            _os.write(this.topLabel, 12);
        }
        if (this.count != null) {
            _os.write(this.count, 13);
        }
        if (this.jumpInfo != null) {
            _os.write(this.jumpInfo, 14);
        }
        _os.write(this.cardType, 15);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, false);
        this.title = _is.readString(1, false);
        this.author = _is.readString(2, false);
        this.cover = _is.readString(3, false);
        this.desc = _is.readString(4, false);
        this.publisher = _is.readString(5, false);
        this.date = _is.readString(6, false);
        this.category = _is.readString(7, false);
        this.tags = _is.readString(8, false);
        this.source = _is.readString(9, false);
        this.extra = _is.readString(10, false);
        this.subtitle = _is.readString(11, false);
        this.topLabel = _is.readString(12, false);
        this.count = _is.readString(13, false);
        if (cache_jumpInfo == null) {
            cache_jumpInfo = new ActionUrl();
        }
        this.jumpInfo = (ActionUrl) _is.read(cache_jumpInfo, 14, false);
        this.cardType = _is.read(this.cardType, 15, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.author, "author");
        _ds.display(this.cover, "cover");
        _ds.display(this.desc, "desc");
        _ds.display(this.publisher, "publisher");
        _ds.display(this.date, "date");
        _ds.display(this.category, "category");
        _ds.display(this.tags, "tags");
        _ds.display(this.source, "source");
        _ds.display(this.extra, "extra");
        _ds.display(this.subtitle, "subtitle");
        _ds.display(this.topLabel, "topLabel");
        _ds.display(this.count, "count");
        _ds.display(this.jumpInfo, "jumpInfo");
        _ds.display(this.cardType, "cardType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.author, true);
        _ds.displaySimple(this.cover, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.publisher, true);
        _ds.displaySimple(this.date, true);
        _ds.displaySimple(this.category, true);
        _ds.displaySimple(this.tags, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.subtitle, true);
        _ds.displaySimple(this.topLabel, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.jumpInfo, true);
        _ds.displaySimple(this.cardType, false);
    }
}
