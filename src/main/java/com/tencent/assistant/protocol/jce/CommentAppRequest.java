package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the comment app command, sent to the server inside a SingleCmdRequest.
 */
public final class CommentAppRequest extends JceStruct {
    public long appId = 0L;
    public long apkId = 0L;
    public String channel = "";
    public String extra = "";
    public int score = 0;
    public int replyId = 0;
    public String content = "";
    public String nickName = "";
    public long createdTime = 0L;
    public String deviceModel = "";
    public String versionName = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentAppRequest)) {
            return false;
        }
        CommentAppRequest other = (CommentAppRequest) obj;
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.channel, other.channel) && JceUtil.equals(this.extra, other.extra)
                && JceUtil.equals(this.score, other.score) && JceUtil.equals(this.replyId, other.replyId)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.nickName, other.nickName)
                && JceUtil.equals(this.createdTime, other.createdTime)
                && JceUtil.equals(this.deviceModel, other.deviceModel)
                && JceUtil.equals(this.versionName, other.versionName);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        _os.write(this.apkId, 1);
        if (this.channel != null) {
            _os.write(this.channel, 2);
        }
        if (this.extra != null) {
            _os.write(this.extra, 3);
        }
        _os.write(this.score, 4);
        _os.write(this.replyId, 5);
        if (this.content != null) {
            _os.write(this.content, 6);
        }
        if (this.nickName != null) {
            _os.write(this.nickName, 7);
        }
        _os.write(this.createdTime, 8);
        if (this.deviceModel != null) {
            _os.write(this.deviceModel, 9);
        }
        if (this.versionName != null) {
            _os.write(this.versionName, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.apkId = _is.read(this.apkId, 1, false);
        this.channel = _is.readString(2, false);
        this.extra = _is.readString(3, false);
        this.score = _is.read(this.score, 4, false);
        this.replyId = _is.read(this.replyId, 5, false);
        this.content = _is.readString(6, false);
        this.nickName = _is.readString(7, false);
        this.createdTime = _is.read(this.createdTime, 8, false);
        this.deviceModel = _is.readString(9, false);
        this.versionName = _is.readString(10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.channel, "channel");
        _ds.display(this.extra, "extra");
        _ds.display(this.score, "score");
        _ds.display(this.replyId, "replyId");
        _ds.display(this.content, "content");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.createdTime, "createdTime");
        _ds.display(this.deviceModel, "deviceModel");
        _ds.display(this.versionName, "versionName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.replyId, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.createdTime, true);
        _ds.displaySimple(this.deviceModel, true);
        _ds.displaySimple(this.versionName, false);
    }
}
