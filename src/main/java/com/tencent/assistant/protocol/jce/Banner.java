package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A banner on a list page: picture, title, colour and the link it opens.
 */
public final class Banner extends JceStruct {
    static ArrayList<BannerRollNode> cache_rollNodes;
    static ActionUrl cache_actionUrl;

    public String bgColor = "";
    public int type = 0;
    public String imageUrl = "";
    public String title = "";
    public ArrayList<BannerRollNode> rollNodes = null;
    public ActionUrl actionUrl = null;

    public int getType() {
        return this.type;
    }

    public ArrayList<BannerRollNode> getRollNodes() {
        return this.rollNodes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Banner)) {
            return false;
        }
        Banner other = (Banner) obj;
        return JceUtil.equals(this.bgColor, other.bgColor) && JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.imageUrl, other.imageUrl)
                && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.rollNodes, other.rollNodes)
                && JceUtil.equals(this.actionUrl, other.actionUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.bgColor != null) {
            _os.write(this.bgColor, 0);
        }
        _os.write(this.type, 1);
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 2);
        }
        if (this.title != null) {
            _os.write(this.title, 3);
        }
        if (this.rollNodes != null) {
            _os.write(this.rollNodes, 4);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.bgColor = _is.readString(0, false);
        this.type = _is.read(this.type, 1, false);
        this.imageUrl = _is.readString(2, false);
        this.title = _is.readString(3, false);
        if (cache_rollNodes == null) {
            cache_rollNodes = new ArrayList<>(Collections.singletonList(new BannerRollNode()));
        }
        this.rollNodes = (ArrayList) _is.read(cache_rollNodes, 4, false);
        if (cache_actionUrl == null) {
            cache_actionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(cache_actionUrl, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bgColor, "bgColor");
        _ds.display(this.type, "type");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.title, "title");
        _ds.display(this.rollNodes, "rollNodes");
        _ds.display(this.actionUrl, "actionUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.bgColor, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.rollNodes, true);
        _ds.displaySimple(this.actionUrl, false);
    }
}
