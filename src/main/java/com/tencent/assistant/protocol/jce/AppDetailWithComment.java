package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The app detail with comment struct of the protocol: the fields its callers read and write, tagged in field order.
 */
public final class AppDetailWithComment extends JceStruct {
    static AppDetail cache_appDetail;

    public AppDetail appDetail = null;
    public int newFlag = 0;
    public String shareText = "";
    public String shareImage = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppDetailWithComment)) {
            return false;
        }
        AppDetailWithComment other = (AppDetailWithComment) obj;
        return JceUtil.equals(this.appDetail, other.appDetail) && JceUtil.equals(this.newFlag, other.newFlag)
                && JceUtil.equals(this.shareText, other.shareText)
                && JceUtil.equals(this.shareImage, other.shareImage);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.appDetail != null) {
            _os.write(this.appDetail, 0);
        }
        _os.write(this.newFlag, 1);
        if (this.shareText != null) {
            _os.write(this.shareText, 2);
        }
        if (this.shareImage != null) {
            _os.write(this.shareImage, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_appDetail == null) {
            cache_appDetail = new AppDetail();
        }
        this.appDetail = (AppDetail) _is.read(cache_appDetail, 0, false);
        this.newFlag = _is.read(this.newFlag, 1, false);
        this.shareText = _is.readString(2, false);
        this.shareImage = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appDetail, "appDetail");
        _ds.display(this.newFlag, "newFlag");
        _ds.display(this.shareText, "shareText");
        _ds.display(this.shareImage, "shareImage");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appDetail, true);
        _ds.displaySimple(this.newFlag, true);
        _ds.displaySimple(this.shareText, true);
        _ds.displaySimple(this.shareImage, false);
    }
}
