package com.drarivik.ShouJiKong.AndroidDaemon.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.constant.LoginConst;
import com.tencent.assistant.login.engine.WxLoginEngine;
import com.tencent.assistant.share.ShareSettings;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat SDK callbacks, handles one response, then finishes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static String tag = "WXEntryActivity";
	public static final String appId = LoginConst.getWXAppId();
	public static final String appSecret = LoginConst.getWXAppKey();

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		XLog.d(tag, "WXEntryActivity--onCreate");

		wxApi = WXAPIFactory.createWXAPI(this, appId, false);
		wxApi.registerApp(appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replace the stored intent so getIntent() returns this callback, not the one that started
		// the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		XLog.d(tag, "WXEntryActivity--onResp");
		// Only an ongoing login gets the response; resetting right after keeps a later share
		// response from being taken as a login.
		if (WxLoginEngine.getInstance().isLoggingIn()) {
			WxLoginEngine.getInstance().onResp(resp);
			WxLoginEngine.getInstance().resetLogin();
		}

		if (resp instanceof SendMessageToWX.Resp) {
			// The message argument is 4 when the share type is 1, else 3. Any nonzero errCode,
			// cancel included, sends 1090.
			boolean isShare = ShareSettings.getType() == 1 ? true
					: false;
			// 处理分享
			if (resp.errCode == 0) {
				// 分享成功
				Message msg = AstApp.getInstance().getHandler()
						.obtainMessage(1089);
				msg.obj = isShare ? 4
						: 3;
				AstApp.getInstance().getHandler().sendMessage(msg);
			} else {
				// 分享失败
				Message msg = AstApp.getInstance().getHandler()
						.obtainMessage(1090);
				msg.obj = isShare ? 4
						: 3;
				AstApp.getInstance().getHandler().sendMessage(msg);
			}
		}

		// Finish on every response so the activity never stays on screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		XLog.d(tag, "WXEntryActivity--onDestroy--configuration "
				+ getChangingConfigurations());

		if (wxApi != null) {
			wxApi.unregisterApp();
		}
	}
}
