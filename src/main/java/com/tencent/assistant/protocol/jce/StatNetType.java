package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for net type, serialized into the reports the client uploads.
 */
public final class StatNetType extends JceStruct {
    public int scene = 0;
    public long timestamp = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatNetType)) {
            return false;
        }
        StatNetType other = (StatNetType) obj;
        return JceUtil.equals(this.scene, other.scene) && JceUtil.equals(this.timestamp, other.timestamp);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.scene, 0);
        _os.write(this.timestamp, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.scene = _is.read(this.scene, 0, false);
        this.timestamp = _is.read(this.timestamp, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.scene, "scene");
        _ds.display(this.timestamp, "timestamp");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.timestamp, false);
    }
}
