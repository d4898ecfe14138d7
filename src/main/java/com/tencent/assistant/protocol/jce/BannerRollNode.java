package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One entry of a rolling text banner.
 */
public final class BannerRollNode extends JceStruct {
    public String imageUrl = "";
    public String textColor = "";
    public String title = "";
    public String subTitle = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BannerRollNode)) {
            return false;
        }
        BannerRollNode other = (BannerRollNode) obj;
        return JceUtil.equals(this.imageUrl, other.imageUrl)
                && JceUtil.equals(this.textColor, other.textColor)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.subTitle, other.subTitle);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 0);
        }
        if (this.textColor != null) {
            _os.write(this.textColor, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        if (this.subTitle != null) {
            _os.write(this.subTitle, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.imageUrl = _is.readString(0, false);
        this.textColor = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.subTitle = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.textColor, "textColor");
        _ds.display(this.title, "title");
        _ds.display(this.subTitle, "subTitle");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.textColor, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.subTitle, false);
    }
}
