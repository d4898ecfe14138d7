package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the comment app command, decoded from a SingleCmdResponse.
 */
public final class CommentAppResponse extends JceStruct {
    static CommentDetail cache_commentDetail;

    public int ret = 0;
    public CommentDetail commentDetail = null;
    public long commentId = 0L;

    public CommentDetail getCommentDetail() {
        return this.commentDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CommentAppResponse)) {
            return false;
        }
        CommentAppResponse other = (CommentAppResponse) obj;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.commentDetail, other.commentDetail)
                && JceUtil.equals(this.commentId, other.commentId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.commentDetail != null) {
            _os.write(this.commentDetail, 1);
        }
        _os.write(this.commentId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_commentDetail == null) {
            cache_commentDetail = new CommentDetail();
        }
        this.commentDetail = (CommentDetail) _is.read(cache_commentDetail, 1, false);
        this.commentId = _is.read(this.commentId, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.commentDetail, "commentDetail");
        _ds.display(this.commentId, "commentId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.commentDetail, true);
        _ds.displaySimple(this.commentId, false);
    }
}
