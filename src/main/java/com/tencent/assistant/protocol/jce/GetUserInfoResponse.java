package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Response body of the get user info command, decoded from a SingleCmdResponse.
 */
public final class GetUserInfoResponse extends JceStruct {
    public int ret = 0;
    public String profileInfo = "";
    public String nickName = "";
    public long bitmap = 0L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetUserInfoResponse)) {
            return false;
        }
        GetUserInfoResponse other = (GetUserInfoResponse) obj;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.profileInfo, other.profileInfo)
                && JceUtil.equals(this.nickName, other.nickName)
                && JceUtil.equals(this.bitmap, other.bitmap);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.profileInfo != null) {
            _os.write(this.profileInfo, 1);
        }
        if (this.nickName != null) {
            _os.write(this.nickName, 2);
        }
        _os.write(this.bitmap, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.profileInfo = _is.readString(1, false);
        this.nickName = _is.readString(2, false);
        this.bitmap = _is.read(this.bitmap, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.profileInfo, "profileInfo");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.bitmap, "bitmap");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.profileInfo, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.bitmap, false);
    }
}
