package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A recommended app with the reasons and pictures shown beside it.
 */
public final class RecommendAppInfoEx extends JceStruct {
    static SimpleAppInfo cache_appInfo;
    static byte[] cache_recommendId;
    static ArrayList<String> cache_f;

    /** Picture addresses shown beside the app. */
    public ArrayList<String> f = null;
    /** The recommendation's description text. */
    public String c = "";
    public SimpleAppInfo appInfo = null;
    public byte[] recommendId = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RecommendAppInfoEx)) {
            return false;
        }
        RecommendAppInfoEx other = (RecommendAppInfoEx) obj;
        return JceUtil.equals(this.f, other.f) && JceUtil.equals(this.c, other.c)
                && JceUtil.equals(this.appInfo, other.appInfo)
                && JceUtil.equals(this.recommendId, other.recommendId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.f != null) {
            _os.write(this.f, 0);
        }
        if (this.c != null) {
            _os.write(this.c, 1);
        }
        if (this.appInfo != null) {
            _os.write(this.appInfo, 2);
        }
        if (this.recommendId != null) {
            _os.write(this.recommendId, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_f == null) {
            cache_f = new ArrayList<>(Collections.singletonList(""));
        }
        this.f = (ArrayList) _is.read(cache_f, 0, false);
        this.c = _is.readString(1, false);
        if (cache_appInfo == null) {
            cache_appInfo = new SimpleAppInfo();
        }
        this.appInfo = (SimpleAppInfo) _is.read(cache_appInfo, 2, false);
        if (cache_recommendId == null) {
            cache_recommendId = new byte[1];
        }
        this.recommendId = (byte[]) _is.read(cache_recommendId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.f, "f");
        _ds.display(this.c, "c");
        _ds.display(this.appInfo, "appInfo");
        _ds.display(this.recommendId, "recommendId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.f, true);
        _ds.displaySimple(this.c, true);
        _ds.displaySimple(this.appInfo, true);
        _ds.displaySimple(this.recommendId, false);
    }
}
