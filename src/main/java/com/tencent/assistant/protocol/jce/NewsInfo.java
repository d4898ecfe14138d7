package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A news item related to an app.
 */
public final class NewsInfo extends JceStruct {
    public String jumpUrl = "";
    public int b = 0;
    public int c = 0;
    public String picUrl = "";
    public int type = 0;
    public String title = "";
    public long id = 0L;
    public String url = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NewsInfo)) {
            return false;
        }
        NewsInfo other = (NewsInfo) obj;
        return JceUtil.equals(this.jumpUrl, other.jumpUrl) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.c, other.c) && JceUtil.equals(this.picUrl, other.picUrl)
                && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.id, other.id) && JceUtil.equals(this.url, other.url);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.jumpUrl != null) {
            _os.write(this.jumpUrl, 0);
        }
        _os.write(this.b, 1);
        _os.write(this.c, 2);
        if (this.picUrl != null) {
            _os.write(this.picUrl, 3);
        }
        _os.write(this.type, 4);
        if (this.title != null) {
            _os.write(this.title, 5);
        }
        _os.write(this.id, 6);
        if (this.url != null) {
            _os.write(this.url, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.jumpUrl = _is.readString(0, false);
        this.b = _is.read(this.b, 1, false);
        this.c = _is.read(this.c, 2, false);
        this.picUrl = _is.readString(3, false);
        this.type = _is.read(this.type, 4, false);
        this.title = _is.readString(5, false);
        this.id = _is.read(this.id, 6, false);
        this.url = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.b, "b");
        _ds.display(this.c, "c");
        _ds.display(this.picUrl, "picUrl");
        _ds.display(this.type, "type");
        _ds.display(this.title, "title");
        _ds.display(this.id, "id");
        _ds.display(this.url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.jumpUrl, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.picUrl, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.url, false);
    }
}
