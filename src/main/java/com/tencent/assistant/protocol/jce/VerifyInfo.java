package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * How the person signed in, sent to verify a login.
 */
public final class VerifyInfo extends JceStruct {
    public long appId = 0L;
    public long apkId = 0L;
    public String packageName = "";
    public String openId = "";
    public String token = "";
    public String loginAppId = "";
    public int verifyType = 0;
    public int loginType = 0;
    public int qqVersionCode = 0;
    public int versionCode = 0;
    public byte actionFlag = 0;
    public int tokenType = 0;
    public String extra = "";
    public byte caller = 0;
    public String credential = "";
    public String ticket = "";
    public String wxAppId = "";
    public byte authType = 0;
    public int wxVersionCode = 0;
    public byte updateFrom = 0;
    public int verifyMode = 0;
    public byte status = 0;
    public String responseData = "";
    public String extraData = "";
    public byte errorCode = 0;
    public int loginAppVersion = 0;
    public int loginSource = 0;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VerifyInfo)) {
            return false;
        }
        VerifyInfo other = (VerifyInfo) obj;
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId)
                && JceUtil.equals(this.packageName, other.packageName)
                && JceUtil.equals(this.openId, other.openId) && JceUtil.equals(this.token, other.token)
                && JceUtil.equals(this.loginAppId, other.loginAppId)
                && JceUtil.equals(this.verifyType, other.verifyType)
                && JceUtil.equals(this.loginType, other.loginType)
                && JceUtil.equals(this.qqVersionCode, other.qqVersionCode)
                && JceUtil.equals(this.versionCode, other.versionCode)
                && JceUtil.equals(this.actionFlag, other.actionFlag)
                && JceUtil.equals(this.tokenType, other.tokenType)
                && JceUtil.equals(this.extra, other.extra) && JceUtil.equals(this.caller, other.caller)
                && JceUtil.equals(this.credential, other.credential)
                && JceUtil.equals(this.ticket, other.ticket)
                && JceUtil.equals(this.wxAppId, other.wxAppId)
                && JceUtil.equals(this.authType, other.authType)
                && JceUtil.equals(this.wxVersionCode, other.wxVersionCode)
                && JceUtil.equals(this.updateFrom, other.updateFrom)
                && JceUtil.equals(this.verifyMode, other.verifyMode)
                && JceUtil.equals(this.status, other.status)
                && JceUtil.equals(this.responseData, other.responseData)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.errorCode, other.errorCode)
                && JceUtil.equals(this.loginAppVersion, other.loginAppVersion)
                && JceUtil.equals(this.loginSource, other.loginSource);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        _os.write(this.apkId, 1);
        if (this.packageName != null) {
            _os.write(this.packageName, 2);
        }
        if (this.openId != null) {
            _os.write(this.openId, 3);
        }
        if (this.token != null) {
            _os.write(this.token, 4);
        }
        if (this.loginAppId != null) {
            _os.write(this.loginAppId, 5);
        }
        _os.write(this.verifyType, 6);
        _os.write(this.loginType, 7);
        _os.write(this.qqVersionCode, 8);
        _os.write(this.versionCode, 9);
        _os.write(this.actionFlag, 10);
        _os.write(this.tokenType, 11);
        if (this.extra != null) {
            _os.write(this.extra, 12);
        }
        _os.write(this.caller, 13);
        if (this.credential != null) {
            _os.write(this.credential, 14);
        }
        if (this.ticket != null) {
            _os.write(this.ticket, 15);
        }
        if (this.wxAppId != null) {
            _os.write(this.wxAppId, 16);
        }
        _os.write(this.authType, 17);
        _os.write(this.wxVersionCode, 18);
        _os.write(this.updateFrom, 19);
        _os.write(this.verifyMode, 20);
        _os.write(this.status, 21);
        if (this.responseData != null) {
            _os.write(this.responseData, 22);
        }
        if (this.extraData != null) {
            _os.write(this.extraData, 23);
        }
        _os.write(this.errorCode, 24);
        _os.write(this.loginAppVersion, 25);
        _os.write(this.loginSource, 26);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.appId = _is.read(this.appId, 0, false);
        this.apkId = _is.read(this.apkId, 1, false);
        this.packageName = _is.readString(2, false);
        this.openId = _is.readString(3, false);
        this.token = _is.readString(4, false);
        this.loginAppId = _is.readString(5, false);
        this.verifyType = _is.read(this.verifyType, 6, false);
        this.loginType = _is.read(this.loginType, 7, false);
        this.qqVersionCode = _is.read(this.qqVersionCode, 8, false);
        this.versionCode = _is.read(this.versionCode, 9, false);
        this.actionFlag = _is.read(this.actionFlag, 10, false);
        this.tokenType = _is.read(this.tokenType, 11, false);
        this.extra = _is.readString(12, false);
        this.caller = _is.read(this.caller, 13, false);
        this.credential = _is.readString(14, false);
        this.ticket = _is.readString(15, false);
        this.wxAppId = _is.readString(16, false);
        this.authType = _is.read(this.authType, 17, false);
        this.wxVersionCode = _is.read(this.wxVersionCode, 18, false);
        this.updateFrom = _is.read(this.updateFrom, 19, false);
        this.verifyMode = _is.read(this.verifyMode, 20, false);
        this.status = _is.read(this.status, 21, false);
        this.responseData = _is.readString(22, false);
        this.extraData = _is.readString(23, false);
        this.errorCode = _is.read(this.errorCode, 24, false);
        this.loginAppVersion = _is.read(this.loginAppVersion, 25, false);
        this.loginSource = _is.read(this.loginSource, 26, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.openId, "openId");
        _ds.display(this.token, "token");
        _ds.display(this.loginAppId, "loginAppId");
        _ds.display(this.verifyType, "verifyType");
        _ds.display(this.loginType, "loginType");
        _ds.display(this.qqVersionCode, "qqVersionCode");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.actionFlag, "actionFlag");
        _ds.display(this.tokenType, "tokenType");
        _ds.display(this.extra, "extra");
        _ds.display(this.caller, "caller");
        _ds.display(this.credential, "credential");
        _ds.display(this.ticket, "ticket");
        _ds.display(this.wxAppId, "wxAppId");
        _ds.display(this.authType, "authType");
        _ds.display(this.wxVersionCode, "wxVersionCode");
        _ds.display(this.updateFrom, "updateFrom");
        _ds.display(this.verifyMode, "verifyMode");
        _ds.display(this.status, "status");
        _ds.display(this.responseData, "responseData");
        _ds.display(this.extraData, "extraData");
        _ds.display(this.errorCode, "errorCode");
        _ds.display(this.loginAppVersion, "loginAppVersion");
        _ds.display(this.loginSource, "loginSource");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.openId, true);
        _ds.displaySimple(this.token, true);
        _ds.displaySimple(this.loginAppId, true);
        _ds.displaySimple(this.verifyType, true);
        _ds.displaySimple(this.loginType, true);
        _ds.displaySimple(this.qqVersionCode, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.actionFlag, true);
        _ds.displaySimple(this.tokenType, true);
        _ds.displaySimple(this.extra, true);
        _ds.displaySimple(this.caller, true);
        _ds.displaySimple(this.credential, true);
        _ds.displaySimple(this.ticket, true);
        _ds.displaySimple(this.wxAppId, true);
        _ds.displaySimple(this.authType, true);
        _ds.displaySimple(this.wxVersionCode, true);
        _ds.displaySimple(this.updateFrom, true);
        _ds.displaySimple(this.verifyMode, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.responseData, true);
        _ds.displaySimple(this.extraData, true);
        _ds.displaySimple(this.errorCode, true);
        _ds.displaySimple(this.loginAppVersion, true);
        _ds.displaySimple(this.loginSource, false);
    }
}
