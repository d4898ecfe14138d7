package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request body of the check self update command, sent to the server inside a SingleCmdRequest.
 */
public final class CheckSelfUpdateRequest extends JceStruct {
    public int clientVersion = 0;
    public String packageName = "";
    public int checkType = 0;
    public int liteFlag = 0;
    public long timeStamp = 0L;
    public int versionCode = 0;
    public String qua = "";
    public String manifestMd5 = "";
    public long installDate = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CheckSelfUpdateRequest)) {
            return false;
        }
        CheckSelfUpdateRequest other = (CheckSelfUpdateRequest) obj;
        return JceUtil.equals(this.clientVersion, other.clientVersion)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.checkType, other.checkType)
                && JceUtil.equals(this.liteFlag, other.liteFlag)
                && JceUtil.equals(this.timeStamp, other.timeStamp)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.qua, other.qua)
                && JceUtil.equals(this.manifestMd5, other.manifestMd5)
                && JceUtil.equals(this.installDate, other.installDate);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.clientVersion, 0);
        if (this.packageName != null) {
            _os.write(this.packageName, 1);
        }
        _os.write(this.checkType, 2);
        _os.write(this.liteFlag, 3);
        _os.write(this.timeStamp, 4);
        _os.write(this.versionCode, 5);
        if (this.qua != null) {
            _os.write(this.qua, 6);
        }
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 7);
        }
        _os.write(this.installDate, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.clientVersion = _is.read(this.clientVersion, 0, false);
        this.packageName = _is.readString(1, false);
        this.checkType = _is.read(this.checkType, 2, false);
        this.liteFlag = _is.read(this.liteFlag, 3, false);
        this.timeStamp = _is.read(this.timeStamp, 4, false);
        this.versionCode = _is.read(this.versionCode, 5, false);
        this.qua = _is.readString(6, false);
        this.manifestMd5 = _is.readString(7, false);
        this.installDate = _is.read(this.installDate, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.clientVersion, "clientVersion");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.checkType, "checkType");
        _ds.display(this.liteFlag, "liteFlag");
        _ds.display(this.timeStamp, "timeStamp");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.qua, "qua");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.installDate, "installDate");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.clientVersion, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.checkType, true);
        _ds.displaySimple(this.liteFlag, true);
        _ds.displaySimple(this.timeStamp, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.qua, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.installDate, false);
    }
}
