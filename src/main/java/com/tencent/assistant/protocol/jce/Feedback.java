package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One piece of feedback the person sent and the reply to it.
 */
public final class Feedback extends JceStruct {
    public long submitTime = 0L;
    public long replyTime = 0L;
    public String content = "";
    public String qqNumber = "";
    public String replyContent = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Feedback)) {
            return false;
        }
        Feedback other = (Feedback) obj;
        return JceUtil.equals(this.submitTime, other.submitTime)
                && JceUtil.equals(this.replyTime, other.replyTime)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.qqNumber, other.qqNumber)
                && JceUtil.equals(this.replyContent, other.replyContent);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.submitTime, 0);
        _os.write(this.replyTime, 1);
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        if (this.qqNumber != null) {
            _os.write(this.qqNumber, 3);
        }
        if (this.replyContent != null) {
            _os.write(this.replyContent, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.submitTime = _is.read(this.submitTime, 0, false);
        this.replyTime = _is.read(this.replyTime, 1, false);
        this.content = _is.readString(2, false);
        this.qqNumber = _is.readString(3, false);
        this.replyContent = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.submitTime, "submitTime");
        _ds.display(this.replyTime, "replyTime");
        _ds.display(this.content, "content");
        _ds.display(this.qqNumber, "qqNumber");
        _ds.display(this.replyContent, "replyContent");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.submitTime, true);
        _ds.displaySimple(this.replyTime, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.qqNumber, true);
        _ds.displaySimple(this.replyContent, false);
    }
}
