package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get navigation command, sent to the server inside a SingleCmdRequest.
 */
public final class GetNavigationRequest extends JceStruct {
    public long revision = 0L;
    public int type = 0;

    public long getRevision() {
        return this.revision;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetNavigationRequest)) {
            return false;
        }
        GetNavigationRequest other = (GetNavigationRequest) obj;
        return JceUtil.equals(this.revision, other.revision) && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.revision, 0);
        _os.write(this.type, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.revision = _is.read(this.revision, 0, false);
        this.type = _is.read(this.type, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.revision, "revision");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.revision, true);
        _ds.displaySimple(this.type, false);
    }
}
