package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The person's switch for downloading updates by themselves, stored on the server.
 */
public final class AutoDownloadUserProfile extends JceStruct {
    public int status = 0;

    public AutoDownloadUserProfile() {
    }

    public AutoDownloadUserProfile(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutoDownloadUserProfile)) {
            return false;
        }
        AutoDownloadUserProfile other = (AutoDownloadUserProfile) obj;
        return JceUtil.equals(this.status, other.status);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.status = _is.read(this.status, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.status, "status");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.status, false);
    }
}
