package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One comment on an app, with its score, author and replies.
 */
public final class CommentDetail extends JceStruct {
    static ArrayList<CommentReply> cache_replies;

    public int score = 0;
    public String content = "";
    public boolean isSelf = false;
    public String nickName = "";
    public long commentId = 0L;
    public int versionCode = 0;
    public ArrayList<CommentReply> replies = null;
    public String iconUrl = "";
    public long createdTime = 0L;
    public String versionName = "";
    public long authorId = 0L;
    public String timeLabel = "";
    public String commentExtra = "";

    public void setScore(int score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplayText() {
        return this.content;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCommentTime(long commentTime) {
        this.createdTime = commentTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentDetail)) {
            return false;
        }
        CommentDetail other = (CommentDetail) obj;
        return JceUtil.equals(this.score, other.score) && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.isSelf, other.isSelf)
                && JceUtil.equals(this.nickName, other.nickName)
                && JceUtil.equals(this.commentId, other.commentId)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.replies, other.replies)
                && JceUtil.equals(this.iconUrl, other.iconUrl)
                && JceUtil.equals(this.createdTime, other.createdTime)
                && JceUtil.equals(this.versionName, other.versionName)
                && JceUtil.equals(this.authorId, other.authorId)
                && JceUtil.equals(this.timeLabel, other.timeLabel)
                && JceUtil.equals(this.commentExtra, other.commentExtra);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.score, 0);
        if (this.content != null) {
            _os.write(this.content, 1);
        }
        _os.write(this.isSelf, 3);
        if (this.nickName != null) {
            _os.write(this.nickName, 4);
        }
        _os.write(this.commentId, 5);
        _os.write(this.versionCode, 6);
        if (this.replies != null) {
            _os.write(this.replies, 7);
        }
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 8);
        }
        _os.write(this.createdTime, 9);
        if (this.versionName != null) {
            _os.write(this.versionName, 10);
        }
        _os.write(this.authorId, 13);
        if (this.timeLabel != null) {
            _os.write(this.timeLabel, 15);
        }
        if (this.commentExtra != null) {
            _os.write(this.commentExtra, 16);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.score = _is.read(this.score, 0, false);
        this.content = _is.readString(1, false);
        this.isSelf = _is.read(this.isSelf, 3, false);
        this.nickName = _is.readString(4, false);
        this.commentId = _is.read(this.commentId, 5, false);
        this.versionCode = _is.read(this.versionCode, 6, false);
        if (cache_replies == null) {
            cache_replies = new ArrayList<>(Collections.singletonList(new CommentReply()));
        }
        this.replies = (ArrayList) _is.read(cache_replies, 7, false);
        this.iconUrl = _is.readString(8, false);
        this.createdTime = _is.read(this.createdTime, 9, false);
        this.versionName = _is.readString(10, false);
        this.authorId = _is.read(this.authorId, 13, false);
        this.timeLabel = _is.readString(15, false);
        this.commentExtra = _is.readString(16, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.score, "score");
        _ds.display(this.content, "content");
        _ds.display(this.isSelf, "isSelf");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.commentId, "commentId");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.replies, "replies");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.createdTime, "createdTime");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.authorId, "authorId");
        _ds.display(this.timeLabel, "timeLabel");
        _ds.display(this.commentExtra, "commentExtra");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.score, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.isSelf, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.commentId, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.replies, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.createdTime, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.authorId, true);
        _ds.displaySimple(this.timeLabel, true);
        _ds.displaySimple(this.commentExtra, false);
    }
}
