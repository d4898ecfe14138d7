package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Who reports a statistics record: identity and client.
 */
public final class Reporter extends JceStruct {
    static byte[] cache_value;

    public String identityId = "";
    public int identityType = 0;
    public int type = 0;
    public byte[] value = null;

    public int getType() {
        return this.type;
    }

    public byte[] getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Reporter)) {
            return false;
        }
        Reporter other = (Reporter) obj;
        return JceUtil.equals(this.identityId, other.identityId)
                && JceUtil.equals(this.identityType, other.identityType)
                && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.value, other.value);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.identityId != null) {
            _os.write(this.identityId, 0);
        }
        _os.write(this.identityType, 1);
        _os.write(this.type, 2);
        if (this.value != null) {
            _os.write(this.value, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.identityId = _is.readString(0, false);
        this.identityType = _is.read(this.identityType, 1, false);
        this.type = _is.read(this.type, 2, false);
        if (cache_value == null) {
            cache_value = new byte[1];
        }
        this.value = (byte[]) _is.read(cache_value, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.identityId, "identityId");
        _ds.display(this.identityType, "identityType");
        _ds.display(this.type, "type");
        _ds.display(this.value, "value");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.identityId, true);
        _ds.displaySimple(this.identityType, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.value, false);
    }
}
