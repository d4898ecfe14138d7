/*
 * Drives a login through the WeChat SDK and finishes it with a user-info fetch. startLogin checks
 * that the com.tencent.mm package is at least version 350, then sends a SendAuth request and
 * records a request id. onResp receives the SDK's answer, passes the code to saveToken, and starts
 * UserInfoEngine.refresh() behind a loading dialog. handleUIEvent matches events 1077/1078 against
 * that refresh id to close the dialog or report failure. The state shared across these calls lives
 * in the instance fields, and stopEngine logs in again with the ticket kept in LoginTicketStore.
 */
package com.tencent.assistant.login.engine;

import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginEngine;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.module.UserInfoEngine;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxLoginEngine extends LoginEngine implements UIEventListener {
	
	/**
	 * Created lazily by getInstance, but the constructor is public too, and every instance it
	 * builds registers itself for events 1077 and 1078.
	 */
	private static WxLoginEngine instance = null;
	private final int minWxVersion = 350;//要求的最低微信版本号
	private boolean loginInProgress = false;//表示是否正在做第三方登录中
	/**
	 * Static, so ids keep increasing across all instances; nextRequestId hands out 1, then 2, and
	 * so on.
	 */
	private static int requestCounter = 1;
	/**
	 * -1 means no SDK request is pending; onResp sets it back to -1 on any response.
	 */
	private int requestId = -1;//发送第三方登录请求时的序号，用于计算返回结果
	/**
	 * Holds the id returned by UserInfoEngine.refresh(); handleUIEvent compares it with msg.arg1
	 * and resets it to -1 once matched.
	 */
	private int userInfoRequestId = -1;
	private Dialog loadingDialog = null;
	private final String logTag = "WxLoginEngine";
	
	public static synchronized WxLoginEngine getInstance(){
		if(instance == null){
			instance = new WxLoginEngine();
		}
		return instance;
	}
	
	public WxLoginEngine(){
		// 1077: 用户信息请求成功, 1078: 用户信息请求失败
		AstApp.self().getEventController().addUIEventListener(1077, this);
		AstApp.self().getEventController().addUIEventListener(1078, this);
	}
	
	/**
	 * 判断是否在做第三方的登陆请求
	 * @return true 说明已经发送了第三方登录请求，但是还未返回请求结果，故为正在登陆中，否则为false
	 */
	public boolean isLoggingIn() {
		return loginInProgress;
	}
	
	public void resetLogin(){
		loginInProgress = false;
	}
	
	@Override
	public void startLogin(){
		
		reportLoginStart();
		
        XLog.d(logTag, "WXEntryActivity--login--start");
        // Both fields are cleared before each attempt, so a failed send or an exception leaves
        // loginInProgress false and requestId -1.
        loginInProgress = false;
        requestId = -1;
		try {
			IWXAPI wxapi = WXAPIFactory.createWXAPI(AstApp.self(), WXEntryActivity.appId , false);
			
			boolean isPkgVersionValid = ApkUtil.isPackageVersionAtLeast("com.tencent.mm", minWxVersion);//微信登陆要求的最低版本
	    	// Because of the &&, the SDK is only asked about installation when the version check
	    	// passed, so the test below reduces to isWXAppInstalled.
	    	boolean isWXAppInstalled = isPkgVersionValid && wxapi.isWXAppInstalled();
	    	// 提示安装微信
	    	if(isPkgVersionValid && isWXAppInstalled){
	    		
	    		wxapi.registerApp(WXEntryActivity.appId);
		        SendAuth.Req req = new SendAuth.Req();
		        req.scope = "snsapi_userinfo,snsapi_snsevent";
		        req.state = "none";
		        XLog.d(logTag, "WXEntryActivity--login--send--request");
			    boolean isOk = wxapi.sendReq(req);
			    if(isOk){
			        loginInProgress=true; //发送了第三方登录请求
			        requestId = nextRequestId();//记住本次请求的序号
			    }else{
			        // A rejected send fails at once, and loginInProgress stays false.
			        onLoginFail();
			    }
		
	    	}
	    	else{
	    		// A missing or too-old app is not treated as a failure; event 1054 is posted and
	    		// login state stays reset.
	    		Message msg = AstApp.self().getEventDispatcher().obtainMessage();
				msg.what = 1054; // 微信未安装
				AstApp.self().getEventDispatcher().sendMessage(msg);
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    
    private void reportLoginStart(){
    	// extras comes from LoginEngine; the start statistic is reported only when it is null.
    	if (extras == null) {
            // 还未登陆时或者直接登陆时，上报启动第三方登陆统计<登陆开始>
            STInfoV2 si = new STInfoV2(201206, "03_001", 2000, "-1", 200);
            StatReporter.reportSTInfo(si);
        }
    }
    
    /**
	 * 获取引擎中请求域的ID
	 * @return 返回一个在自身域内的ID
	 */
	protected synchronized int nextRequestId(){
		// Post-increment returns the current value and then advances the counter.
		return requestCounter++;
	}

	private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {}
        // Nulled even if dismiss threw, so a later call never touches an old dialog.
        loadingDialog = null;
    }

    
    private void requestUserInfo(){
        XLog.d(logTag, "WXEntryActivity--requireUserInfo");
        AppConst.LoadingDialogInfo loadinDlgInfo = new AppConst.LoadingDialogInfo();
        loadinDlgInfo.loadingText = "登录中";
        // The dialog is created before refresh() so the 1077/1078 handler has something to dismiss
        // when the matching event arrives.
        loadingDialog = DialogUtils.createLoadingDialog(loadinDlgInfo);
        userInfoRequestId = UserInfoEngine.getInstance().refresh();
    }
	
	public void onResp(BaseResp resp) {
		XLog.d(logTag, "WXEntryActivity--onResp"+" rsp.errCode = "+resp.errCode);
		//此处只是把requestId置为-1，不把loginInProgress改为false
		requestId = -1;
		if (resp.errCode == BaseResp.ErrCode.ERR_OK){
			// An ERR_OK response that is not a SendAuth.Resp changes nothing beyond clearing
			// requestId.
			if (resp instanceof SendAuth.Resp) {
	            SendAuth.Resp sendResp =(SendAuth.Resp)resp;
	            // saveToken runs before the emptiness check, so an empty code is still passed to
	            // it before onLoginFail.
	            saveToken(sendResp.code);
	            if (!TextUtils.isEmpty(sendResp.code)) {
	            	requestUserInfo();
	            }else{
	            	onLoginFail();
	            }
	        }
		}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == -4){
			onLoginCancel();
		}else{
			onLoginFail();
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		
		switch (msg.what) {
		
        case 1077: // 用户信息请求成功
            XLog.d(logTag,"WXEntryActivity--getUserInfo Success");
            // Events carrying another request's id are ignored, so refreshes started elsewhere do
            // not close this dialog.
            if (userInfoRequestId == msg.arg1) {
                dismissLoadingDialog();
            }
            break;
        case 1078: // 用户信息请求失败
            if (userInfoRequestId == msg.arg1) {
            	dismissLoadingDialog();
                onLoginFail();
            }
            break;
        }
        
        // Reset after the matching event, so a later event carrying the same id no longer matches.
        if (userInfoRequestId == msg.arg1) {
            userInfoRequestId = -1;
        }
	}

	@Override
	public AppConst.LoginEgnineType getEngineType() {
		return AppConst.LoginEgnineType.ENGINE_WX;
	}
	
	/**
	 * 用本地保存的微信ticket重新登录
	 */
	@Override
	public void stopEngine() {
		// Logs in again only when both userId and sig are non-empty; the refresh token is passed
		// even if it is empty.
		String userId = LoginTicketStore.getUserId();
		String token = LoginTicketStore.getSig();
	    String refreshToken = LoginTicketStore.getRefreshToken();
		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)){
			LoginProxy.getInstance().loginWx(userId, token, refreshToken);
		}
		
	}

}
