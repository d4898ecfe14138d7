package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A splash picture shown at start, with when and how often it may be shown.
 */
public final class FlashInfo extends JceStruct {
    public long id = 0L;
    public String name = "";
    public String url = "";
    public long size = 0L;
    public long time = 0L;
    public int count = 0;
    public byte status = 0;
    public int level = 0;
    public String title = "";

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public long getSize() {
        return this.size;
    }

    public long getTime() {
        return this.time;
    }

    public int getCount() {
        return this.count;
    }

    public byte getStatus() {
        return this.status;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FlashInfo)) {
            return false;
        }
        FlashInfo other = (FlashInfo) obj;
        return JceUtil.equals(this.id, other.id) && JceUtil.equals(this.name, other.name)
                && JceUtil.equals(this.url, other.url) && JceUtil.equals(this.size, other.size)
                && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.count, other.count)
                && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.level, other.level)
                && JceUtil.equals(this.title, other.title);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.url != null) {
            _os.write(this.url, 2);
        }
        _os.write(this.size, 3);
        _os.write(this.time, 4);
        _os.write(this.count, 5);
        _os.write(this.status, 6);
        _os.write(this.level, 7);
        if (this.title != null) {
            _os.write(this.title, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.id = _is.read(this.id, 0, false);
        this.name = _is.readString(1, false);
        this.url = _is.readString(2, false);
        this.size = _is.read(this.size, 3, false);
        this.time = _is.read(this.time, 4, false);
        this.count = _is.read(this.count, 5, false);
        this.status = _is.read(this.status, 6, false);
        this.level = _is.read(this.level, 7, false);
        this.title = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.url, "url");
        _ds.display(this.size, "size");
        _ds.display(this.time, "time");
        _ds.display(this.count, "count");
        _ds.display(this.status, "status");
        _ds.display(this.level, "level");
        _ds.display(this.title, "title");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.size, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.level, true);
        _ds.displaySimple(this.title, false);
    }
}
