package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the modify app comment command, sent to the server inside a SingleCmdRequest.
 */
public final class ModifyAppCommentRequest extends JceStruct {
    public long src = 0L;
    public String tml = "";
    public int anonymity = 0;
    public int phoneNo = 0;
    public long packageId = 0L;
    public String reviewId = "";

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ModifyAppCommentRequest)) {
            return false;
        }
        ModifyAppCommentRequest other = (ModifyAppCommentRequest) obj;
        return JceUtil.equals(this.src, other.src) && JceUtil.equals(this.tml, other.tml)
                && JceUtil.equals(this.anonymity, other.anonymity)
                && JceUtil.equals(this.phoneNo, other.phoneNo)
                && JceUtil.equals(this.packageId, other.packageId)
                && JceUtil.equals(this.reviewId, other.reviewId);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.src, 0);
        if (this.tml != null) {
            _os.write(this.tml, 1);
        }
        _os.write(this.anonymity, 2);
        _os.write(this.phoneNo, 3);
        _os.write(this.packageId, 4);
        if (this.reviewId != null) {
            _os.write(this.reviewId, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.src = _is.read(this.src, 0, false);
        this.tml = _is.readString(1, false);
        this.anonymity = _is.read(this.anonymity, 2, false);
        this.phoneNo = _is.read(this.phoneNo, 3, false);
        this.packageId = _is.read(this.packageId, 4, false);
        this.reviewId = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.src, "src");
        _ds.display(this.tml, "tml");
        _ds.display(this.anonymity, "anonymity");
        _ds.display(this.phoneNo, "phoneNo");
        _ds.display(this.packageId, "packageId");
        _ds.display(this.reviewId, "reviewId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.src, true);
        _ds.displaySimple(this.tml, true);
        _ds.displaySimple(this.anonymity, true);
        _ds.displaySimple(this.phoneNo, true);
        _ds.displaySimple(this.packageId, true);
        _ds.displaySimple(this.reviewId, false);
    }
}
