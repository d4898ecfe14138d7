package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get comment list command, decoded from a SingleCmdResponse.
 */
public final class GetCommentListResponse extends JceStruct {
    static byte[] cache_contextData;
    static ArrayList<CommentDetail> cache_commentList;
    static ArrayList<CommentDetail> cache_ratingStats;
    static CommentDetail cache_extraData;

    public int ret = 0;
    public byte[] contextData = null;
    public int hasNext = 0;
    public ArrayList<CommentDetail> commentList = null;
    public ArrayList<CommentDetail> ratingStats = null;
    public CommentDetail extraData = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetCommentListResponse)) {
            return false;
        }
        GetCommentListResponse other = (GetCommentListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.hasNext, other.hasNext)
                && JceUtil.equals(this.commentList, other.commentList)
                && JceUtil.equals(this.ratingStats, other.ratingStats)
                && JceUtil.equals(this.extraData, other.extraData);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.hasNext, 2);
        if (this.commentList != null) {
            _os.write(this.commentList, 3);
        }
        if (this.ratingStats != null) {
            _os.write(this.ratingStats, 4);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        this.hasNext = _is.read(this.hasNext, 2, false);
        if (cache_commentList == null) {
            cache_commentList = new ArrayList<>(Collections.singletonList(new CommentDetail()));
        }
        this.commentList = (ArrayList) _is.read(cache_commentList, 3, false);
        if (cache_ratingStats == null) {
            cache_ratingStats = new ArrayList<>(Collections.singletonList(new CommentDetail()));
        }
        this.ratingStats = (ArrayList) _is.read(cache_ratingStats, 4, false);
        if (cache_extraData == null) {
            cache_extraData = new CommentDetail();
        }
        this.extraData = (CommentDetail) _is.read(cache_extraData, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.commentList, "commentList");
        _ds.display(this.ratingStats, "ratingStats");
        _ds.display(this.extraData, "extraData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.commentList, true);
        _ds.displaySimple(this.ratingStats, true);
        _ds.displaySimple(this.extraData, false);
    }
}
