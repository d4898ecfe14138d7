package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A link the client opens when the person taps an item, with its flags.
 */
public final class ActionUrl extends JceStruct {
    public String url = "";
    public int flag = 0;

    public ActionUrl() {
    }

    public ActionUrl(String url, int flag) {
        this.url = url;
        this.flag = flag;
    }

    public int getFlags() {
        return this.flag;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActionUrl)) {
            return false;
        }
        ActionUrl other = (ActionUrl) obj;
        return JceUtil.equals(this.url, other.url) && JceUtil.equals(this.flag, other.flag);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.url != null) {
            _os.write(this.url, 0);
        }
        _os.write(this.flag, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
        this.flag = _is.read(this.flag, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.flag, "flag");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.flag, false);
    }
}
