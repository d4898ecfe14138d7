package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The signed-in QQ account as told to an SDK client: uin, encrypted A2 ticket, picture and nick.
 */
public final class PluginLoginInfo extends JceStruct {
    static byte[] cache_a2 = new byte[0];

    public long uin = 0;
    public byte[] a2 = null;
    public String picUrl = "";
    public String nickName = "";

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setA2(byte[] a2) {
        this.a2 = a2;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uin, 0);
        if (a2 != null) {
            _os.write(a2, 1);
        }
        if (picUrl != null) {
            _os.write(picUrl, 2);
        }
        if (nickName != null) {
            _os.write(nickName, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        uin = _is.read(uin, 0, true);
        a2 = _is.read(cache_a2, 1, false);
        picUrl = _is.readString(2, false);
        nickName = _is.readString(3, false);
    }
}
