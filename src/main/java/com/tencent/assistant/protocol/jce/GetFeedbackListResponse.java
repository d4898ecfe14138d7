package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Response body of the get feedback list command, decoded from a SingleCmdResponse.
 */
public final class GetFeedbackListResponse extends JceStruct {
    static byte[] cache_contextData;
    static ArrayList<Feedback> cache_feedbackList;

    public int ret = 0;
    public byte[] contextData = null;
    public ArrayList<Feedback> feedbackList = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFeedbackListResponse)) {
            return false;
        }
        GetFeedbackListResponse other = (GetFeedbackListResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.contextData, other.contextData)
                && JceUtil.equals(this.feedbackList, other.feedbackList);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        if (this.feedbackList != null) {
            _os.write(this.feedbackList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        if (cache_contextData == null) {
            cache_contextData = new byte[1];
        }
        this.contextData = (byte[]) _is.read(cache_contextData, 1, false);
        if (cache_feedbackList == null) {
            cache_feedbackList = new ArrayList<>(Collections.singletonList(new Feedback()));
        }
        this.feedbackList = (ArrayList) _is.read(cache_feedbackList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.feedbackList, "feedbackList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.feedbackList, false);
    }
}
