package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the post feedback command, sent to the server inside a SingleCmdRequest.
 */
public final class PostFeedbackRequest extends JceStruct {
    static Terminal cache_terminal;

    public String content = "";
    public Terminal terminal = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PostFeedbackRequest)) {
            return false;
        }
        PostFeedbackRequest other = (PostFeedbackRequest) obj;
        return JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.terminal, other.terminal);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.content != null) {
            _os.write(this.content, 0);
        }
        if (this.terminal != null) {
            _os.write(this.terminal, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.content = _is.readString(0, false);
        if (cache_terminal == null) {
            cache_terminal = new Terminal();
        }
        this.terminal = (Terminal) _is.read(cache_terminal, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.content, "content");
        _ds.display(this.terminal, "terminal");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.terminal, false);
    }
}
