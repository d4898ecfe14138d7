package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A search result card that lists videos.
 */
public final class VideoCard extends JceStruct {
    static ArrayList<VideoInfo> cache_videos;

    public String title = "";
    public ArrayList<VideoInfo> videos = null;
    public int count = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoCard)) {
            return false;
        }
        VideoCard other = (VideoCard) obj;
        return JceUtil.equals(this.title, other.title) && JceUtil.equals(this.videos, other.videos)
                && JceUtil.equals(this.count, other.count);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.title != null) {
            _os.write(this.title, 0);
        }
        if (this.videos != null) {
            _os.write(this.videos, 1);
        }
        _os.write(this.count, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, false);
        if (cache_videos == null) {
            cache_videos = new ArrayList<>(Collections.singletonList(new VideoInfo()));
        }
        this.videos = (ArrayList) _is.read(cache_videos, 1, false);
        this.count = _is.read(this.count, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.title, "title");
        _ds.display(this.videos, "videos");
        _ds.display(this.count, "count");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.videos, true);
        _ds.displaySimple(this.count, false);
    }
}
