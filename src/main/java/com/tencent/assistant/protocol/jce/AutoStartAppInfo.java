package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An app on the server's list of apps allowed or refused to start by themselves.
 */
public final class AutoStartAppInfo extends JceStruct {
    public String packageName = "";
    public String suggestWords = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoStartAppInfo)) {
            return false;
        }
        AutoStartAppInfo other = (AutoStartAppInfo) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.suggestWords, other.suggestWords);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        if (this.suggestWords != null) {
            _os.write(this.suggestWords, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.suggestWords = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.suggestWords, "suggestWords");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.suggestWords, false);
    }
}
