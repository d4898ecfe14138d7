package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A search hot word with its display type, icon type and the app card or link it leads to.
 */
public final class AdvancedHotWord extends JceStruct implements Cloneable {
    static AdvancedAppCard cache_appCard;
    static AppSimpleDetail cache_appDetail;

    public int type = 0;
    public String word = "";
    public AdvancedAppCard appCard = null;
    public String keyword = "";
    public String actionUrl = "";
    public int iconType = 0;
    public int b = 0;
    public String packageName = "";
    public String text = "";
    public AppSimpleDetail appDetail = null;

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return obj;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdvancedHotWord)) {
            return false;
        }
        AdvancedHotWord other = (AdvancedHotWord) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.word, other.word)
                && JceUtil.equals(this.appCard, other.appCard)
                && JceUtil.equals(this.keyword, other.keyword)
                && JceUtil.equals(this.actionUrl, other.actionUrl)
                && JceUtil.equals(this.iconType, other.iconType) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.text, other.text)
                && JceUtil.equals(this.appDetail, other.appDetail);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.word != null) {
            _os.write(this.word, 1);
        }
        if (this.appCard != null) {
            _os.write(this.appCard, 2);
        }
        if (this.keyword != null) {
            _os.write(this.keyword, 3);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 4);
        }
        _os.write(this.iconType, 5);
        _os.write(this.b, 6);
        if (this.packageName != null) {
            _os.write(this.packageName, 7);
        }
        if (this.text != null) {
            _os.write(this.text, 8);
        }
        if (this.appDetail != null) {
            _os.write(this.appDetail, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.word = _is.readString(1, false);
        if (cache_appCard == null) {
            cache_appCard = new AdvancedAppCard();
        }
        this.appCard = (AdvancedAppCard) _is.read(cache_appCard, 2, false);
        this.keyword = _is.readString(3, false);
        this.actionUrl = _is.readString(4, false);
        this.iconType = _is.read(this.iconType, 5, false);
        this.b = _is.read(this.b, 6, false);
        this.packageName = _is.readString(7, false);
        this.text = _is.readString(8, false);
        if (cache_appDetail == null) {
            cache_appDetail = new AppSimpleDetail();
        }
        this.appDetail = (AppSimpleDetail) _is.read(cache_appDetail, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.word, "word");
        _ds.display(this.appCard, "appCard");
        _ds.display(this.keyword, "keyword");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.iconType, "iconType");
        _ds.display(this.b, "b");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.text, "text");
        _ds.display(this.appDetail, "appDetail");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.word, true);
        _ds.displaySimple(this.appCard, true);
        _ds.displaySimple(this.keyword, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.iconType, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.text, true);
        _ds.displaySimple(this.appDetail, false);
    }
}
