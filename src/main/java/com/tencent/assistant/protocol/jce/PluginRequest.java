package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Carries a plug-in's own request struct, which has no command of its own: its class name and its
 * encoded body.
 */
public final class PluginRequest extends JceStruct {
    static byte[] cache_body;

    public String structName = "";
    public byte[] body = null;

    public PluginRequest() {
    }

    public PluginRequest(String structName, byte[] body) {
        this.structName = structName;
        this.body = body;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PluginRequest)) {
            return false;
        }
        PluginRequest other = (PluginRequest) obj;
        return JceUtil.equals(this.structName, other.structName) && JceUtil.equals(this.body, other.body);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.structName != null) {
            _os.write(this.structName, 0);
        }
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.structName = _is.readString(0, false);
        if (cache_body == null) {
            cache_body = new byte[1];
        }
        this.body = (byte[]) _is.read(cache_body, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.structName, "structName");
        _ds.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.structName, true);
        _ds.displaySimple(this.body, false);
    }
}
