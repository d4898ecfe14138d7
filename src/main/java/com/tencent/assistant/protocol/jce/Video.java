package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A video of an app.
 */
public final class Video extends JceStruct {
    public String videoUrl = "";
    public String coverUrl = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Video)) {
            return false;
        }
        Video other = (Video) obj;
        return JceUtil.equals(this.videoUrl, other.videoUrl) && JceUtil.equals(this.coverUrl, other.coverUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.videoUrl != null) {
            _os.write(this.videoUrl, 0);
        }
        if (this.coverUrl != null) {
            _os.write(this.coverUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.videoUrl = _is.readString(0, false);
        this.coverUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.videoUrl, "videoUrl");
        _ds.display(this.coverUrl, "coverUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.videoUrl, true);
        _ds.displaySimple(this.coverUrl, false);
    }
}
