package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the sync verify rst command, sent to the server inside a SingleCmdRequest.
 */
public final class SyncVerifyRstRequest extends JceStruct {
    static VerifyInfo cache_verifyInfo;

    public VerifyInfo verifyInfo = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SyncVerifyRstRequest)) {
            return false;
        }
        SyncVerifyRstRequest other = (SyncVerifyRstRequest) obj;
        return JceUtil.equals(this.verifyInfo, other.verifyInfo);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.verifyInfo != null) {
            _os.write(this.verifyInfo, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_verifyInfo == null) {
            cache_verifyInfo = new VerifyInfo();
        }
        this.verifyInfo = (VerifyInfo) _is.read(cache_verifyInfo, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.verifyInfo, "verifyInfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.verifyInfo, false);
    }
}
