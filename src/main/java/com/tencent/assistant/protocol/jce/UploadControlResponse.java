package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the upload control command, decoded from a SingleCmdResponse.
 */
public final class UploadControlResponse extends JceStruct {
    public int ret = 0;
    public int control = 0;
    public String uploadUrl = "";
    public String uploadParam = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UploadControlResponse)) {
            return false;
        }
        UploadControlResponse other = (UploadControlResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.control, other.control)
                && JceUtil.equals(this.uploadUrl, other.uploadUrl)
                && JceUtil.equals(this.uploadParam, other.uploadParam);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.control, 1);
        if (this.uploadUrl != null) {
            _os.write(this.uploadUrl, 2);
        }
        if (this.uploadParam != null) {
            _os.write(this.uploadParam, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.control = _is.read(this.control, 1, false);
        this.uploadUrl = _is.readString(2, false);
        this.uploadParam = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.control, "control");
        _ds.display(this.uploadUrl, "uploadUrl");
        _ds.display(this.uploadParam, "uploadParam");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.control, true);
        _ds.displaySimple(this.uploadUrl, true);
        _ds.displaySimple(this.uploadParam, false);
    }
}
