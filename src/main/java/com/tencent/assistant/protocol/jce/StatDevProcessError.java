package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Statistics record for dev process error, serialized into the reports the client uploads.
 */
public final class StatDevProcessError extends JceStruct {
    public int procResult = 0;
    public String procErrorDesc = "";
    public String device = "";
    public String sdkVersion = "";

    public StatDevProcessError() {
    }

    public StatDevProcessError(int procResult, String procErrorDesc, String device, String sdkVersion) {
        this.procResult = procResult;
        this.procErrorDesc = procErrorDesc;
        this.device = device;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatDevProcessError)) {
            return false;
        }
        StatDevProcessError other = (StatDevProcessError) obj;
        return JceUtil.equals(this.procResult, other.procResult)
                && JceUtil.equals(this.procErrorDesc, other.procErrorDesc)
                && JceUtil.equals(this.device, other.device)
                && JceUtil.equals(this.sdkVersion, other.sdkVersion);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.procResult, 0);
        if (this.procErrorDesc != null) {
            _os.write(this.procErrorDesc, 1);
        }
        if (this.device != null) {
            _os.write(this.device, 2);
        }
        if (this.sdkVersion != null) {
            _os.write(this.sdkVersion, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.procResult = _is.read(this.procResult, 0, false);
        this.procErrorDesc = _is.readString(1, false);
        this.device = _is.readString(2, false);
        this.sdkVersion = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.procResult, "procResult");
        _ds.display(this.procErrorDesc, "procErrorDesc");
        _ds.display(this.device, "device");
        _ds.display(this.sdkVersion, "sdkVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.procResult, true);
        _ds.displaySimple(this.procErrorDesc, true);
        _ds.displaySimple(this.device, true);
        _ds.displaySimple(this.sdkVersion, false);
    }
}
