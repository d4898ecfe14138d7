package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the post feedback command, decoded from a SingleCmdResponse.
 */
public final class PostFeedbackResponse extends JceStruct {
    public int ret = 0;
    public int level = 0;
    public int returnCode = 0;

    public int getReturnCode() {
        return this.ret;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PostFeedbackResponse)) {
            return false;
        }
        PostFeedbackResponse other = (PostFeedbackResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.level, other.level)
                && JceUtil.equals(this.returnCode, other.returnCode);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.level, 1);
        _os.write(this.returnCode, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.level = _is.read(this.level, 1, false);
        this.returnCode = _is.read(this.returnCode, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.level, "level");
        _ds.display(this.returnCode, "returnCode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.level, true);
        _ds.displaySimple(this.returnCode, false);
    }
}
