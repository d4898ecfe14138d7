package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A coloured entry card on a page, with its picture, text and link.
 */
public final class ColorCardItem extends JceStruct {
    static ActionUrl cache_actionUrl;

    public String title = "";
    public int type = 0;
    public String imageUrl = "";
    public ActionUrl actionUrl = null;
    public String bgColor = "";
    public String iconUrl = "";
    public int cardId = 0;

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ColorCardItem)) {
            return false;
        }
        ColorCardItem other = (ColorCardItem) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.imageUrl, other.imageUrl)
                && JceUtil.equals(this.actionUrl, other.actionUrl)
                && JceUtil.equals(this.bgColor, other.bgColor)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.cardId, other.cardId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        _os.write(this.type, 1);
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 2);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 3);
        }
        if (this.bgColor != null) {
            _os.write(this.bgColor, 4);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 5);
        }
        _os.write(this.cardId, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.imageUrl = _is.readString(2, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 3, false);
        this.bgColor = _is.readString(4, false);
        this.iconUrl = _is.readString(5, false);
        this.cardId = _is.read(this.cardId, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.bgColor, "bgColor");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.cardId, "cardId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.bgColor, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.cardId, false);
    }
}
