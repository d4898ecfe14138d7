package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The description block of a card: title, text, icon and link.
 */
public final class CardDescInfo extends JceStruct {
    public String title = "";
    public String iconUrl = "";
    public String jumpUrl = "";
    public String content = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CardDescInfo)) {
            return false;
        }
        CardDescInfo other = (CardDescInfo) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.jumpUrl, other.jumpUrl)
                && JceUtil.equals(this.content, other.content);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 1);
        }
        if (this.jumpUrl != null) {
            _os.write(this.jumpUrl, 2);
        }
        if (this.content != null) {
            _os.write(this.content, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        this.iconUrl = _is.readString(1, false);
        this.jumpUrl = _is.readString(2, false);
        this.content = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.jumpUrl, true);
        _ds.displaySimple(this.content, false);
    }
}
