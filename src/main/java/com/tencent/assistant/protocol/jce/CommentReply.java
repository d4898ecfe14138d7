package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A reply to a comment.
 */
public final class CommentReply extends JceStruct {
    public int replyId = 0;
    public String nickName = "";
    public String content = "";
    public long replyTime = 0L;
    public boolean isSelf = false;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentReply)) {
            return false;
        }
        CommentReply other = (CommentReply) obj;
        return JceUtil.equals(this.replyId, other.replyId)
                && JceUtil.equals(this.nickName, other.nickName)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.replyTime, other.replyTime)
                && JceUtil.equals(this.isSelf, other.isSelf);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.replyId, 0);
        if (this.nickName != null) {
            _os.write(this.nickName, 1);
        }
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        _os.write(this.replyTime, 3);
        _os.write(this.isSelf, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.replyId = _is.read(this.replyId, 0, false);
        this.nickName = _is.readString(1, false);
        this.content = _is.readString(2, false);
        this.replyTime = _is.read(this.replyTime, 3, false);
        this.isSelf = _is.read(this.isSelf, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.replyId, "replyId");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.content, "content");
        _ds.display(this.replyTime, "replyTime");
        _ds.display(this.isSelf, "isSelf");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.replyId, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.replyTime, true);
        _ds.displaySimple(this.isSelf, false);
    }
}
