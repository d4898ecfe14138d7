package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A topic that matched a search, with its summary.
 */
public final class HitTopicInSearch extends JceStruct {
    static HitTopicSummary cache_summary;

    public String link = "";
    public HitTopicSummary summary = null;
    public String title = "";
    public int type = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HitTopicInSearch)) {
            return false;
        }
        HitTopicInSearch other = (HitTopicInSearch) obj;
        return JceUtil.equals(this.link, other.link) && JceUtil.equals(this.summary, other.summary)
                && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.link != null) {
            _os.write(this.link, 0);
        }
        if (this.summary != null) {
            _os.write(this.summary, 1);
        }
        if (this.title != null) {
            _os.write(this.title, 2);
        }
        _os.write(this.type, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.link = _is.readString(0, false);
        if (cache_summary == null) {
            cache_summary = new HitTopicSummary();
        }
        this.summary = (HitTopicSummary) _is.read(cache_summary, 1, false);
        this.title = _is.readString(2, false);
        this.type = _is.read(this.type, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.link, "link");
        _ds.display(this.summary, "summary");
        _ds.display(this.title, "title");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.link, true);
        _ds.displaySimple(this.summary, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.type, false);
    }
}
