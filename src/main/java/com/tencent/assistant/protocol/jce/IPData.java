package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The access point the server tells the client to use next: host, port and URL.
 */
public final class IPData extends JceStruct {
    public String host = "";
    public int port = 0;
    public String url = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IPData)) {
            return false;
        }
        IPData other = (IPData) obj;
        return JceUtil.equals(this.host, other.host) && JceUtil.equals(this.port, other.port)
                && JceUtil.equals(this.url, other.url);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.host != null) {
            _os.write(this.host, 0);
        }
        _os.write(this.port, 1);
        if (this.url != null) {
            _os.write(this.url, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.host = _is.readString(0, false);
        this.port = _is.read(this.port, 1, false);
        this.url = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.host, "host");
        _ds.display(this.port, "port");
        _ds.display(this.url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.host, true);
        _ds.displaySimple(this.port, true);
        _ds.displaySimple(this.url, false);
    }
}
