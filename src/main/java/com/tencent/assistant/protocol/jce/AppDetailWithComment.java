package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An app's detail page as the server sends it: the detail, its update, comment count and share
 * text.
 */
public final class AppDetailWithComment extends JceStruct {
    static AppDetail cache_appDetail;
    static AppUpdateInfo cache_updateInfo;

    public AppDetail appDetail = null;
    public int newFlag = 0;
    public String shareText = "";
    public String shareImage = "";
    public int state = 0;
    public AppUpdateInfo updateInfo = null;
    public boolean viewable = false;
    public byte opType = 0;
    public boolean extraInfo = false;
    public long commentCount = 0L;
    public long apkId = 0L;

    public AppDetail getAppDetail() {
        return this.appDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppDetailWithComment)) {
            return false;
        }
        AppDetailWithComment other = (AppDetailWithComment) obj;
        return JceUtil.equals(this.appDetail, other.appDetail)
                && JceUtil.equals(this.newFlag, other.newFlag)
                && JceUtil.equals(this.shareText, other.shareText)
                && JceUtil.equals(this.shareImage, other.shareImage)
                && JceUtil.equals(this.state, other.state)
                && JceUtil.equals(this.updateInfo, other.updateInfo)
                && JceUtil.equals(this.viewable, other.viewable)
                && JceUtil.equals(this.opType, other.opType)
                && JceUtil.equals(this.extraInfo, other.extraInfo)
                && JceUtil.equals(this.commentCount, other.commentCount)
                && JceUtil.equals(this.apkId, other.apkId);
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
        _os.write(this.state, 4);
        if (this.updateInfo != null) {
            _os.write(this.updateInfo, 5);
        }
        _os.write(this.viewable, 6);
        _os.write(this.opType, 7);
        _os.write(this.extraInfo, 8);
        _os.write(this.commentCount, 9);
        _os.write(this.apkId, 10);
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
        this.state = _is.read(this.state, 4, false);
        if (cache_updateInfo == null) {
            cache_updateInfo = new AppUpdateInfo();
        }
        this.updateInfo = (AppUpdateInfo) _is.read(cache_updateInfo, 5, false);
        this.viewable = _is.read(this.viewable, 6, false);
        this.opType = _is.read(this.opType, 7, false);
        this.extraInfo = _is.read(this.extraInfo, 8, false);
        this.commentCount = _is.read(this.commentCount, 9, false);
        this.apkId = _is.read(this.apkId, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appDetail, "appDetail");
        _ds.display(this.newFlag, "newFlag");
        _ds.display(this.shareText, "shareText");
        _ds.display(this.shareImage, "shareImage");
        _ds.display(this.state, "state");
        _ds.display(this.updateInfo, "updateInfo");
        _ds.display(this.viewable, "viewable");
        _ds.display(this.opType, "opType");
        _ds.display(this.extraInfo, "extraInfo");
        _ds.display(this.commentCount, "commentCount");
        _ds.display(this.apkId, "apkId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appDetail, true);
        _ds.displaySimple(this.newFlag, true);
        _ds.displaySimple(this.shareText, true);
        _ds.displaySimple(this.shareImage, true);
        _ds.displaySimple(this.state, true);
        _ds.displaySimple(this.updateInfo, true);
        _ds.displaySimple(this.viewable, true);
        _ds.displaySimple(this.opType, true);
        _ds.displaySimple(this.extraInfo, true);
        _ds.displaySimple(this.commentCount, true);
        _ds.displaySimple(this.apkId, false);
    }
}
