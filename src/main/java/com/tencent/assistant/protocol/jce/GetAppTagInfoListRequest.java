package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the get app tag info list command: the app whose tags and related tags are wanted.
 */
public final class GetAppTagInfoListRequest extends JceStruct {
    public long appId = 0L;
    public String packageName = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetAppTagInfoListRequest)) {
            return false;
        }
        GetAppTagInfoListRequest other = (GetAppTagInfoListRequest) obj;
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.packageName, other.packageName);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.packageName = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, false);
    }
}
