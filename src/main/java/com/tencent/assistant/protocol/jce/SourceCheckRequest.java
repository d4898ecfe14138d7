package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the source check command, sent to the server inside a SingleCmdRequest.
 */
public final class SourceCheckRequest extends JceStruct {
    public String packageName = "";
    public String sourceInfo = "";
    public byte type = 0;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SourceCheckRequest)) {
            return false;
        }
        SourceCheckRequest other = (SourceCheckRequest) obj;
        return JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.sourceInfo, other.sourceInfo)
                && JceUtil.equals(this.type, other.type);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.packageName != null) {
            _os.write(this.packageName, 0);
        }
        if (this.sourceInfo != null) {
            _os.write(this.sourceInfo, 1);
        }
        _os.write(this.type, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.packageName = _is.readString(0, false);
        this.sourceInfo = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.sourceInfo, "sourceInfo");
        _ds.display(this.type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.sourceInfo, true);
        _ds.displaySimple(this.type, false);
    }
}
