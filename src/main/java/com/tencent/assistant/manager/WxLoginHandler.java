/*
 * Singleton that runs the Wx side of LoginVerifyManager's flow. startWxLogin starts the login
 * through LoginProxy and returns a fresh sequence. The outcome events 1081 to 1083 for the Wx
 * engine are turned into 1049 to 1051, tagged with that sequence. Verifications submitted through
 * the inherited submit come back from the engine as 1052, or as 1053 once the retries are used up,
 * each tagged with the model's verifyCount.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.VerifyModel;

import java.util.ArrayList;
import java.util.List;

public class WxLoginHandler extends AbstractRequestManager implements UIEventListener {
    private static WxLoginHandler instance = null;

    public static final String WX_DETAIL_URL = ("tmast://appdetails?appid=10910&pname=com.tencent.mm&appname=微信&oplist=0&versioncode=0&" + ExtraKeys.selfLink + "=1");

    public static ArrayList<String> deviceModelList = new ArrayList<>();

    private Message pendingMessage = null;

    private final int reserved = 350;

    private List<Long> idList = new ArrayList();

    private int loginSeq = -1;

    static {
        deviceModelList.add("HTC One X");
        deviceModelList.add("HTC One");
        deviceModelList.add("HTC X720d");
        deviceModelList.add("HTC 802t");
        deviceModelList.add("HTC S720e");
    }

    /**
     * Private, so only the single instance registers the three listeners.
     */
    private WxLoginHandler() {
        AstApp.self().getEventController().addUIEventListener(1081, this);
        AstApp.self().getEventController().addUIEventListener(1082, this);
        AstApp.self().getEventController().addUIEventListener(1083, this);
    }

    public static synchronized WxLoginHandler getInstance() {
        if (instance == null) {
            instance = new WxLoginHandler();
        }
        return instance;
    }

    /**
     * context is not used here. loginSeq comes from the counter that submit also uses, so login
     * and verification sequences are distinct.
     */
    public int startWxLogin(Context context) {
        LoginProxy.getInstance().loginWithType(AppConst.IdentityType.WX);
        this.loginSeq = nextSequence();
        return this.loginSeq;
    }

    @Override
    protected void onResponse(int seq, int extra, int index) {
        // remove makes each engine request report once, and an id not in pendingRequests is
        // ignored. arg1 gets the engine's result value, which LoginVerifyManager reads as an error
        // code.
        VerifyModel verifyModel = this.pendingRequests.remove(Integer.valueOf(seq));
        if (verifyModel != null) {
            Message msg = AstApp.self().getEventDispatcher().obtainMessage();
            msg.what = 1052;
            msg.arg1 = index;
            msg.arg2 = verifyModel.verifyCount;
            msg.obj = verifyModel;
            AstApp.self().getEventDispatcher().sendMessage(msg);
        }
    }

    @Override
    protected void onError(int seq, int index) {
        VerifyModel verifyModel = this.pendingRequests.remove(Integer.valueOf(seq));
        if (verifyModel == null) {
            return;
        }
        // Gives up when verifyLevel is above 3 or there is nothing to resend. The previous login
        // identity is restored and 1053 is sent with verifyCount.
        if (verifyModel.verifyLevel > 3 || verifyModel.verifyInfo == null) {
            LoginProxy.getInstance().restorePreviousIdentity();
            Message msg = AstApp.self().getEventDispatcher().obtainMessage();
            msg.what = 1053;
            msg.obj = verifyModel;
            msg.arg2 = verifyModel.verifyCount;
            AstApp.self().getEventDispatcher().sendMessage(msg);
            return;
        }
        // retry the verification
        int retryId = this.requestModule.requestVerify(verifyModel.verifyInfo);
        verifyModel.verifyLevel++;
        this.pendingRequests.put(Integer.valueOf(retryId), verifyModel);
    }

    public Message getPendingMessage() {
        return this.pendingMessage;
    }

    public void setPendingMessage(Message message) {
        this.pendingMessage = message;
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1081:
                // Acts only on events for the Wx engine while a login is outstanding. Clearing
                // loginSeq makes the first of 1081, 1082 or 1083 the only one forwarded per login.
                // A copy goes into pendingMessage because the message handed to sendMessage may be
                // recycled after dispatch.
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal() && this.loginSeq != -1) {
                    Message message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1049;
                    message.arg2 = this.loginSeq;
                    this.loginSeq = -1;
                    this.pendingMessage = Message.obtain(message);
                    AstApp.self().getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            case 1082:
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal() && this.loginSeq != -1) {
                    Message message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1050;
                    message.arg2 = this.loginSeq;
                    this.loginSeq = -1;
                    this.pendingMessage = Message.obtain(message);
                    AstApp.self().getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            case 1083:
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_WX.ordinal() && this.loginSeq != -1) {
                    Message message = AstApp.self().getEventDispatcher().obtainMessage();
                    message.what = 1051;
                    message.arg2 = this.loginSeq;
                    this.loginSeq = -1;
                    this.pendingMessage = Message.obtain(message);
                    AstApp.self().getEventDispatcher().sendMessage(message);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
