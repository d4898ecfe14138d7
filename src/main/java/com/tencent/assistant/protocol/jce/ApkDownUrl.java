package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The download URLs of one kind (full package or patch) for an apk.
 */
public final class ApkDownUrl extends JceStruct {
    static ArrayList<String> cache_urls;

    public ArrayList<String> urls = null;
    public int type = 0;

    public ArrayList<String> getUrls() {
        return this.urls;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApkDownUrl)) {
            return false;
        }
        ApkDownUrl other = (ApkDownUrl) obj;
        return JceUtil.equals(this.urls, other.urls) && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.urls != null) {
            _os.write(this.urls, 0);
        }
        _os.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_urls == null) {
            cache_urls = new ArrayList<>(Collections.singletonList(""));
        }
        this.urls = (ArrayList) _is.read(cache_urls, 0, false);
        this.type = _is.read(this.type, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.urls, "urls");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.urls, true);
        _ds.displaySimple(this.type, false);
    }
}
