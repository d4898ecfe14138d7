package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's factory. Its API answers as on a phone without WeChat unless a
 * test has called setAccount; then a request is answered at once through the app's
 * ".wxapi.WXEntryActivity", as WeChat would, and shared messages are kept in memory.
 */
public final class WXAPIFactory {
    static final String EXTRA_TYPE = "wx_resp_type";
    static final String EXTRA_ERR = "wx_resp_errcode";
    static final String EXTRA_CODE = "wx_resp_code";
    static final String EXTRA_STATE = "wx_resp_state";
    static final String EXTRA_TRANSACTION = "wx_resp_transaction";

    private static String authCode;
    private static int supportApi;
    private static final List<SendMessageToWX.Req> sentMessages = new ArrayList<SendMessageToWX.Req>();

    private WXAPIFactory() {
    }

    /** Makes WeChat installed at the given API level, signed in to an account that grants authCode. */
    public static synchronized void setAccount(String code, int apiLevel) {
        authCode = code;
        supportApi = apiLevel;
    }

    /** Back to a phone without WeChat. */
    public static synchronized void clearAccount() {
        authCode = null;
        supportApi = 0;
        sentMessages.clear();
    }

    /** The share requests WeChat has taken, oldest first. */
    public static synchronized List<SendMessageToWX.Req> getSentMessages() {
        return new ArrayList<SendMessageToWX.Req>(sentMessages);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            if (!isWXAppInstalled()) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
            registeredAppId = null;
        }

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return authCode != null;
            }
        }

        @Override
        public int getWXAppSupportAPI() {
            synchronized (WXAPIFactory.class) {
                return supportApi;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !isWXAppInstalled() || req == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                synchronized (WXAPIFactory.class) {
                    intent.putExtra(EXTRA_CODE, authCode);
                }
                intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                synchronized (WXAPIFactory.class) {
                    sentMessages.add((SendMessageToWX.Req) req);
                }
            } else {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
