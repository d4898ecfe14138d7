package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One typed entry of the person's settings stored on the server.
 */
public final class UserProfile extends JceStruct {
    static byte[] cache_data;

    public byte type = 0;
    public byte[] data = null;
    public int version = 0;

    public UserProfile() {
    }

    public UserProfile(byte type, byte[] data, int version) {
        this.type = type;
        this.data = data;
        this.version = version;
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserProfile)) {
            return false;
        }
        UserProfile other = (UserProfile) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.data, other.data)
                && JceUtil.equals(this.version, other.version);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.data != null) {
            _os.write(this.data, 1);
        }
        _os.write(this.version, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        if (cache_data == null) {
            cache_data = new byte[1];
        }
        this.data = (byte[]) _is.read(cache_data, 1, false);
        this.version = _is.read(this.version, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.data, "data");
        _ds.display(this.version, "version");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.data, true);
        _ds.displaySimple(this.version, false);
    }
}
