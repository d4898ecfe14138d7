/*
 * Runs a two-stage check for an app that supports external login. First comes a login through
 * WxLoginHandler or MobileQQLoginManager, then a verification request built from the app model and
 * the login outcome. Everything after startVerify is driven by UI events. Each incoming event is
 * acted on only when its arg2 equals pendingSeq, which holds first the login sequence and then the
 * sequence of the submitted verification. Results go out as events 1060 to 1063, whose arg2 is
 * always requestSeq and whose obj is always appModel, so callers can match them to the value
 * startVerify returned.
 */
package com.tencent.assistant.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.VerifyModel;
import com.tencent.assistant.protocol.jce.VerifyInfo;
import com.tencent.assistant.utils.ApkUtil;

public class LoginVerifyManager implements UIEventListener {

    private MobileQQLoginManager qqLoginManager = null;

    private WxLoginHandler wxLoginHandler = null;

    private SimpleAppModel appModel = null;

    private AstApp app = null;

    /**
     * typeWx and typeQq are the values startVerify accepts as its type argument.
     */
    public final byte typeWx = 1;

    public final byte typeQq = 2;

    /** Sequence of the login or verification currently awaited. */
    private int pendingSeq = -1;

    /** Sequence of the last started login. */
    private int requestSeq = -1;

    public LoginVerifyManager() {
        registerEvents();
    }

    /**
     * Registers for the eleven event codes that handleUIEvent handles.
     */
    private void registerEvents() {
        this.app = AstApp.self();
        this.app.getEventController().addUIEventListener(1049, this);
        this.app.getEventController().addUIEventListener(1050, this);
        this.app.getEventController().addUIEventListener(1051, this);
        this.app.getEventController().addUIEventListener(1052, this);
        this.app.getEventController().addUIEventListener(1053, this);
        this.app.getEventController().addUIEventListener(1054, this);
        this.app.getEventController().addUIEventListener(1056, this);
        this.app.getEventController().addUIEventListener(1055, this);
        this.app.getEventController().addUIEventListener(1058, this);
        this.app.getEventController().addUIEventListener(1059, this);
        this.app.getEventController().addUIEventListener(1057, this);
    }

    /**
     * Returns -1 unless appInfo and context are non-null and loginSource is 1 or 2. Type 1 works
     * for either source, while type 2 also needs loginSource 2, so type 2 with source 1 returns
     * -1. On success appModel is replaced, both sequences take the login sequence, and that value
     * is returned.
     */
    public int startVerify(int type, SimpleAppModel appInfo, Activity context) {
        if (!(appInfo == null || context == null || !(appInfo.loginSource == 2 || appInfo.loginSource == 1))) {
            this.appModel = appInfo;
            if (type == 1) {
                if (this.wxLoginHandler == null) {
                    this.wxLoginHandler = WxLoginHandler.getInstance();
                }
                this.pendingSeq = this.wxLoginHandler.startWxLogin(context);
                this.requestSeq = this.pendingSeq;
                return this.requestSeq;
            } else if (type == 2 && appInfo.loginSource == 2) {
                // The Qq manager is fetched, and its listeners registered, only the first time
                // this instance uses it.
                if (this.qqLoginManager == null) {
                    this.qqLoginManager = MobileQQLoginManager.getInstance();
                    this.qqLoginManager.registerListeners();
                }
                this.pendingSeq = this.qqLoginManager.loginMobileQQ(context);
                this.requestSeq = this.pendingSeq;
                return this.requestSeq;
            }
        }
        return -1;
    }

    @Override
    public void handleUIEvent(Message msg) {
        Message message;
        switch (msg.what) {
            case 1049:
                // submitWxVerify with status 1 replaces pendingSeq with the verification's
                // sequence, so only the reply to that submission passes the next check.
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    submitWxVerify("", (byte) 1, (byte) 1);
                    return;
                }
                return;
            case 1050:
                // A status 0 verification is still submitted, and the outcome goes out at once as
                // 1063 with arg1 5. The later reply to this submission clears pendingSeq but sends
                // nothing, because 1052 and 1053 report only status 1.
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    submitWxVerify("", (byte) 0, (byte) 1);
                    message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1063;
                    message.arg1 = 5;
                    message.arg2 = this.requestSeq;
                    message.obj = this.appModel;
                    this.app.getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            case 1051:
                // No verification is sent for this outcome. It goes out as 1060 with arg1 6.
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1060;
                    message.arg1 = 6;
                    message.arg2 = this.requestSeq;
                    message.obj = this.appModel;
                    this.app.getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            case 1052:
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    // arg1 is the third value of the engine's result callback, forwarded by
                    // WxLoginHandler.onResponse. A value of 0 yields 1062, and any other value
                    // yields 1063 with that value in arg1.
                    int errorCode = msg.arg1;
                    VerifyModel verify = (VerifyModel) msg.obj;
                    if (verify != null && verify.verifyInfo != null && verify.verifyInfo.status == 1) {
                        message = AstApp.self().getEventDispatcher().obtainMessage();
                        if (errorCode == 0) {
                            message.what = 1062;
                        } else {
                            message.what = 1063;
                        }
                        message.arg1 = errorCode;
                        message.arg2 = this.requestSeq;
                        message.obj = this.appModel;
                        this.app.getEventDispatcher().sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 1053:
                // WxLoginHandler sends this once it stops retrying. A status 1 verification is
                // reported as 1063 with arg1 7.
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    VerifyModel verify = (VerifyModel) msg.obj;
                    if (verify != null && verify.verifyInfo != null && verify.verifyInfo.status == 1) {
                        message = AstApp.self().getEventDispatcher().obtainMessage();
                        message.what = 1063;
                        message.arg1 = 7;
                        message.arg2 = this.requestSeq;
                        message.obj = this.appModel;
                        this.app.getEventDispatcher().sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 1054:
                // Unlike the other cases, this one neither checks nor clears pendingSeq, and it
                // does not set arg1.
                message = AstApp.self().getEventDispatcher().obtainMessage();
                message.what = 1063;
                message.arg2 = this.requestSeq;
                message.obj = this.appModel;
                this.app.getEventDispatcher().sendMessage(message);
                return;
            case 1055:
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    // The bundle's value under openIdKey becomes the verification's response data.
                    // The returned sequence replaces pendingSeq, so only result events carrying it
                    // pass.
                    this.pendingSeq = submitQqVerify(((Bundle) msg.obj).getString(MobileQQLoginManager.openIdKey), (byte) 1, (byte) 4);
                    return;
                }
                return;
            case 1056:
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    // As in 1050, a status 0 verification is submitted and the outcome is reported
                    // at once, here as 1060 with arg1 5.
                    this.pendingSeq = submitQqVerify("", (byte) 0, (byte) 4);
                    message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1060;
                    message.arg1 = 5;
                    message.arg2 = this.requestSeq;
                    message.obj = this.appModel;
                    this.app.getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            case 1058:
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    int errorCode = msg.arg1;
                    // msg.obj and its verifyInfo are read without a null check, so the sender must
                    // supply both. Code 0 yields 1061, and any other code yields 1060 with that
                    // code in arg1.
                    if (((VerifyModel) msg.obj).verifyInfo.status == 1) {
                        if (errorCode == 0) {
                            message = AstApp.self().getEventDispatcher().obtainMessage();
                            message.what = 1061;
                            message.arg1 = errorCode;
                            message.arg2 = this.requestSeq;
                            message.obj = this.appModel;
                        } else {
                            message = AstApp.self().getEventDispatcher().obtainMessage();
                            message.what = 1060;
                            message.arg1 = errorCode;
                            message.arg2 = this.requestSeq;
                            message.obj = this.appModel;
                        }
                        this.app.getEventDispatcher().sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 1059:
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    // Same precondition on msg.obj. A status 1 verification is reported as 1060
                    // with arg1 7.
                    if (((VerifyModel) msg.obj).verifyInfo.status == 1) {
                        message = AstApp.self().getEventDispatcher().obtainMessage();
                        message.what = 1060;
                        message.arg1 = 7;
                        message.arg2 = this.requestSeq;
                        message.obj = this.appModel;
                        this.app.getEventDispatcher().sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 1057:
                // Reported as 1060 with arg1 6, the same as 1051.
                if (this.pendingSeq == msg.arg2) {
                    this.pendingSeq = -1;
                    message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1060;
                    message.arg1 = 6;
                    message.arg2 = this.requestSeq;
                    message.obj = this.appModel;
                    this.app.getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Needs appModel and wxLoginHandler, both of which startVerify sets. A null response string
     * becomes empty. The VerifyInfo copies the app's ids, package and version, records the
     * installed login app's version and the given status and error code, and is tagged verifyType
     * 1. The sequence returned by submit becomes pendingSeq.
     */
    private void submitWxVerify(String rspData, byte status, byte errorCode) {
        if (rspData == null) {
            rspData = "";
        }
        VerifyInfo verify = new VerifyInfo();
        verify.appId = this.appModel.appId;
        verify.apkId = this.appModel.apkId;
        verify.packageName = this.appModel.packageName;
        verify.responseData = rspData;
        verify.extraData = "";
        verify.loginAppId = WXEntryActivity.appId;
        verify.status = status;
        verify.errorCode = errorCode;
        verify.loginAppVersion = getWxVersionCode();
        verify.versionCode = this.appModel.versionCode;
        verify.loginSource = this.appModel.loginSource;
        verify.verifyType = 1;
        VerifyModel verifyModel = new VerifyModel();
        verifyModel.verifyInfo = verify;
        this.pendingSeq = this.wxLoginHandler.submit(verifyModel);
    }

    /**
     * Builds the same VerifyInfo as submitWxVerify, but with MobileQQLoginManager's login app id,
     * the other package's version and verifyType 2. It returns the sequence instead of storing it,
     * and needs qqLoginManager to have been created by startVerify.
     */
    public int submitQqVerify(String rspData, byte status, byte errorCode) {
        if (rspData == null) {
            rspData = "";
        }
        VerifyModel verifyModel = new VerifyModel();
        VerifyInfo verify = new VerifyInfo();
        verify.appId = this.appModel.appId;
        verify.apkId = this.appModel.apkId;
        verify.packageName = this.appModel.packageName;
        verify.responseData = rspData;
        verify.extraData = "";
        verify.loginAppId = MobileQQLoginManager.loginAppId;
        verify.status = status;
        verify.errorCode = errorCode;
        verify.loginAppVersion = getQqVersionCode();
        verify.versionCode = this.appModel.versionCode;
        verify.loginSource = this.appModel.loginSource;
        verify.verifyType = 2;
        verifyModel.verifyInfo = verify;
        return this.qqLoginManager.submit(verifyModel);
    }

    /**
     * Version code of the installed package, or 0 when getPackageInfo yields null.
     */
    private int getWxVersionCode() {
        PackageInfo packageInfo = ApkUtil.getPackageInfo("com.tencent.mm", 0);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Same lookup, for the package used by the Qq path.
     */
    private int getQqVersionCode() {
        PackageInfo packageInfo = ApkUtil.getPackageInfo("com.tencent.mobileqq", 0);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }
}
