package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What the client asks about in a regular operations request.
 */
public final class OpRegularParam extends JceStruct {
    static ArrayList<Long> cache_pushIds;

    public int type = 0;
    public int timestamp = 0;
    public ArrayList<Long> pushIds = null;
    public int flags = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OpRegularParam)) {
            return false;
        }
        OpRegularParam other = (OpRegularParam) obj;
        return JceUtil.equals(this.type, other.type) && JceUtil.equals(this.timestamp, other.timestamp)
                && JceUtil.equals(this.pushIds, other.pushIds) && JceUtil.equals(this.flags, other.flags);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.timestamp, 1);
        if (this.pushIds != null) {
            _os.write(this.pushIds, 2);
        }
        _os.write(this.flags, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.timestamp = _is.read(this.timestamp, 1, false);
        if (cache_pushIds == null) {
            cache_pushIds = new ArrayList<>(Collections.singletonList(0L));
        }
        this.pushIds = (ArrayList) _is.read(cache_pushIds, 2, false);
        this.flags = _is.read(this.flags, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.timestamp, "timestamp");
        _ds.display(this.pushIds, "pushIds");
        _ds.display(this.flags, "flags");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.timestamp, true);
        _ds.displaySimple(this.pushIds, true);
        _ds.displaySimple(this.flags, false);
    }
}
