package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The app an advanced hot word points to.
 */
public final class AdvancedAppCard extends JceStruct {
    static SimpleAppInfo cache_appInfo;
    static AppSimpleDetail cache_appDetail;

    public SimpleAppInfo appInfo = null;
    public AppSimpleDetail appDetail = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdvancedAppCard)) {
            return false;
        }
        AdvancedAppCard other = (AdvancedAppCard) obj;
        return JceUtil.equals(this.appInfo, other.appInfo)
                && JceUtil.equals(this.appDetail, other.appDetail);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appInfo != null) {
            _os.write(this.appInfo, 0);
        }
        if (this.appDetail != null) {
            _os.write(this.appDetail, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appInfo == null) {
            cache_appInfo = new SimpleAppInfo();
        }
        this.appInfo = (SimpleAppInfo) _is.read(cache_appInfo, 0, false);
        if (cache_appDetail == null) {
            cache_appDetail = new AppSimpleDetail();
        }
        this.appDetail = (AppSimpleDetail) _is.read(cache_appDetail, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appInfo, "appInfo");
        _ds.display(this.appDetail, "appDetail");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appInfo, true);
        _ds.displaySimple(this.appDetail, false);
    }
}
