package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One video in a card, with its play count and link.
 */
public final class VideoInfo extends JceStruct {
    static ActionUrl cache_jumpInfo;

    public long id = 0L;
    public String title = "";
    public String imageUrl = "";
    public String description = "";
    public int score = 0;
    public String subTitle = "";
    public String tag = "";
    public long playCount = 0L;
    public String updateInfo = "";
    public String source = "";
    public ActionUrl jumpInfo = null;
    public int cardType = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoInfo)) {
            return false;
        }
        VideoInfo other = (VideoInfo) obj;
        return JceUtil.equals(this.id, other.id) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.imageUrl, other.imageUrl)
                && JceUtil.equals(this.description, other.description)
                && JceUtil.equals(this.score, other.score)
                && JceUtil.equals(this.subTitle, other.subTitle) && JceUtil.equals(this.tag, other.tag)
                && JceUtil.equals(this.playCount, other.playCount)
                && JceUtil.equals(this.updateInfo, other.updateInfo)
                && JceUtil.equals(this.source, other.source)
                && JceUtil.equals(this.jumpInfo, other.jumpInfo)
                && JceUtil.equals(this.cardType, other.cardType);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 2);
        }
        if (this.description != null) {
            _os.write(this.description, 3);
        }
        _os.write(this.score, 4);
        if (this.subTitle != null) {
            _os.write(this.subTitle, 5);
        }
        if (this.tag != null) {
            _os.write(this.tag, 6);
        }
        _os.write(this.playCount, 7);
        if (this.updateInfo != null) {
            _os.write(this.updateInfo, 8);
        }
        if (this.source != null) {
            _os.write(this.source, 9);
        }
        if (this.jumpInfo != null) {
            _os.write(this.jumpInfo, 10);
        }
        _os.write(this.cardType, 11);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, false);
        this.title = _is.readString(1, false);
        this.imageUrl = _is.readString(2, false);
        this.description = _is.readString(3, false);
        this.score = _is.read(this.score, 4, false);
        this.subTitle = _is.readString(5, false);
        this.tag = _is.readString(6, false);
        this.playCount = _is.read(this.playCount, 7, false);
        this.updateInfo = _is.readString(8, false);
        this.source = _is.readString(9, false);
        if (cache_jumpInfo == null) {
            cache_jumpInfo = new ActionUrl();
        }
        this.jumpInfo = (ActionUrl) _is.read(cache_jumpInfo, 10, false);
        this.cardType = _is.read(this.cardType, 11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.description, "description");
        _ds.display(this.score, "score");
        _ds.display(this.subTitle, "subTitle");
        _ds.display(this.tag, "tag");
        _ds.display(this.playCount, "playCount");
        _ds.display(this.updateInfo, "updateInfo");
        _ds.display(this.source, "source");
        _ds.display(this.jumpInfo, "jumpInfo");
        _ds.display(this.cardType, "cardType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.description, true);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.subTitle, true);
        _ds.displaySimple(this.tag, true);
        _ds.displaySimple(this.playCount, true);
        _ds.displaySimple(this.updateInfo, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.jumpInfo, true);
        _ds.displaySimple(this.cardType, false);
    }
}
