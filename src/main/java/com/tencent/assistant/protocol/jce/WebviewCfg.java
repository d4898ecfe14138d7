package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Server-sent webview settings, delivered through the get-setting response.
 */
public final class WebviewCfg extends JceStruct {
    static ArrayList<String> cache_b;
    static ArrayList<String> cache_c;

    public String a = "";
    public ArrayList<String> b = null;
    public ArrayList<String> c = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WebviewCfg)) {
            return false;
        }
        WebviewCfg other = (WebviewCfg) obj;
        return JceUtil.equals(this.a, other.a) && JceUtil.equals(this.b, other.b)
                && JceUtil.equals(this.c, other.c);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.a != null) {
            _os.write(this.a, 0);
        }
        if (this.b != null) {
            _os.write(this.b, 1);
        }
        if (this.c != null) {
            _os.write(this.c, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.a = _is.readString(0, false);
        if (cache_b == null) {
            cache_b = new ArrayList<>(Collections.singletonList(""));
        }
        this.b = (ArrayList) _is.read(cache_b, 1, false);
        if (cache_c == null) {
            cache_c = new ArrayList<>(Collections.singletonList(""));
        }
        this.c = (ArrayList) _is.read(cache_c, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.a, "a");
        _ds.display(this.b, "b");
        _ds.display(this.c, "c");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.a, true);
        _ds.displaySimple(this.b, true);
        _ds.displaySimple(this.c, false);
    }
}
