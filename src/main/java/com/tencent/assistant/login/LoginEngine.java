/*
 * Serves as the shared base for login engines. Subclasses start the login and name their engine
 * type, and the outcome comes back through the protected handlers. On success, those handlers
 * store an identity in LoginProxy. On fail or cancel, they restore the previous identity instead.
 * They then post an event through the app's EventDispatcher and report statistics. setExtras
 * should run before a login starts, because it stamps the page-scene ids into the bundle.
 * reportLoginStep reads those ids later, and every posted message carries the same bundle.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.js.JsUrlHelper;
import com.tencent.assistant.login.engine.WxLoginEngine;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.model.WxCodeAuthModel;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginEngine
{
	private String TAG = "LoginBaseEngine";
	
	//协议关联的参数信息
	protected Bundle extras;
	
	//开始执行登录操作
	public abstract void startLogin();
	
	//获取登录enginetype
	public abstract AppConst.LoginEgnineType getEngineType();
	
	//取消
	public void cancelEngine()
	{
		
	}
	
	//停止
	public abstract void stopEngine();

	/**
	 * A null or empty code is ignored. Any other code is wrapped as a WxCodeAuthModel and replaces
	 * the current LoginProxy identity.
	 */
	protected void saveToken(String code){
		if(!TextUtils.isEmpty(code)){
			WxCodeAuthModel identity = new WxCodeAuthModel(code,false);
			LoginProxy.getInstance().setIdentity(identity);
		}
	}

	/**
	 * Writes into the caller's own bundle. When no activity is current, both scene ids become 0,
	 * which reportLoginStep later turns into 2000.
	 */
	public void setExtras(Bundle extras) {
		this.extras = extras;
		if(extras != null){
			extras.putInt("login_anim",0);
			if(AstApp.getCurrentActivity() != null){
				extras.putInt("login_scene",AstApp.getCurrentActivity().getDefaultPageTag());
				extras.putInt("login_source_scene",AstApp.getCurrentActivity().getPageInfo().prePageId);
			}else{
				extras.putInt("login_scene",0);
				extras.putInt("login_source_scene",0);
			}
		}
	}

	public Bundle getExtras() {
		return this.extras;
	}
	
	public LoginEngine()
	{
	}
	
	//处理openID拉取成功
	protected void handleMobileQIdentity(String account , long expiration , byte[] sigA2 , byte[] sigTGT , byte[] sKey , String openId, boolean onFailLoginError)
	{
		XLog.d(TAG, "onLoginSuccess");
		// The identity is stored, and the result announced, only when all three signatures are
		// non-null. The success report below still runs whenever onFailLoginError is false, even
		// if the signatures were missing.
		if(sigA2 != null && sigTGT != null && sKey != null)
		{
			MoblieQIdentityInfo info = new MoblieQIdentityInfo(account, sigA2, sKey, sigTGT, openId,expiration);
			LoginProxy.getInstance().setIdentity(info);
			
			//登录成功通知管理界面更新
			notifyLoginResult(onFailLoginError);
		}
		
		// With onFailLoginError true, neither the step report nor the beacon is sent.
		if( !onFailLoginError )
		{
			//上报
			reportLoginStep(1214);
			reportBeacon(true, "success");
		}
	}
	
	//处理openID拉取成功
	protected void handleIdentityInfo(MoblieQIdentityInfo info, boolean onFailLoginError)
	{
		XLog.d(TAG, "onLoginSuccess");
		if(info != null)
		{
			// onFailLoginError decides the path: false stores the identity directly, and true
			// passes it to loginMobileQ.
			if (!onFailLoginError){
				LoginProxy.getInstance().setIdentity(info);
			}else{
				LoginProxy.getInstance().loginMobileQ(info);
			}
			//登录成功通知管理界面更新
			notifyLoginResult(onFailLoginError);
		}
		
		if( !onFailLoginError )
		{
			//上报
			reportLoginStep(1214);
			reportBeacon(true, "success");
		}
	}

	//登陆失败
	protected void onLoginFail()
	{
		XLog.d(TAG, "onLoginFail");
		// The previous identity is restored before event 1082 is posted, and the beacon then
		// records a failure.
		LoginProxy.getInstance().restorePreviousIdentity();
		sendEventMessage(1082);
		reportBeacon(false, "fail");
	}
	
	//登陆取消
	protected void onLoginCancel()
	{
		XLog.d(TAG, "onLoginCancel");
		LoginProxy.getInstance().restorePreviousIdentity();
		sendEventMessage(1083);
		reportBeacon(false, "cancel");
	}
	
	//发送事件
	protected void sendEventMessage(int event)
	{
		Message msg = AstApp.self().getEventDispatcher().obtainMessage(event);
        // Listeners use arg1 to tell which engine produced the event, and they get the extras
        // bundle as obj when one is set.
        msg.arg1 = getEngineType().ordinal();
        if(extras != null)
            msg.obj = extras;
        AstApp.self().getEventDispatcher().sendMessage(msg);
	}
	
	//通知登录结果
	protected void notifyLoginResult(boolean onFail)
	{
		Message msg = AstApp.self().getEventDispatcher().obtainMessage(1081);
        msg.arg1 = getEngineType().ordinal();
        // arg2 is 1 for the onFail path and 2 otherwise.
        msg.arg2 = (onFail ? 1 : 2);
        if(extras != null)
            msg.obj = extras;
        AstApp.self().getEventDispatcher().sendMessage(msg);
		JsUrlHelper.syncUrlState(AstApp.self(), "http://www.site.example", "ALL");
	}
	
	
	private void reportLoginStep(int step)
	{
		// Bundle.getInt returns 0 for a missing key, so a missing or zero scene falls back to
		// 2000. For example, extras with login_scene 0 and login_source_scene 201209 report page
		// 2000 with previous page 201209.
		int pageId = 2000;
		int prePageId = 2000;
        if (extras != null) {
            pageId = extras.getInt("login_scene");
            if(pageId == 0) {
                pageId = 2000;
            }
            prePageId = extras.getInt("login_source_scene");
            if(prePageId == 0) {
                prePageId = 2000;
            }
        }
		STInfoV2 info = new STInfoV2(pageId, "-1", prePageId, "-1", step);
		if(extras != null && extras.containsKey("from")){
			// The integer "from" value is sent as text. For example, from 8 gives extraData "8".
			info.extraData = String.valueOf(extras.getInt("from"));
		}
		StatReporter.reportSTInfo(info);
	}
	
	private void reportBeacon(boolean flag, String result) {
		// Fields B1 to B4 carry the result, the phone GUID, the QUA string and the device info.
		// Only QQ and WeChat engines report an event, and any other subclass sends nothing.
		Map<String, String> params = new HashMap<>();
		String guid = Global.getPhoneGuidAndGen();
		String qua = Global.getQUA();
		String deviceInfo = DeviceInfo.getDeviceInfo();
		params.put("B1", result);
		params.put("B2", guid);
		params.put("B3", qua);
		params.put("B4", deviceInfo);
		if(this instanceof MobileQLoginEngine) {
			com.tencent.beacon.event.UserAction.onUserAction("Login_QQ", flag, -1L, -1L, params, true);
			XLog.d("beacon", "beacon report >> event: Login_QQ, params : " + params.toString());
		}
		else if(this instanceof WxLoginEngine) {
			com.tencent.beacon.event.UserAction.onUserAction("Login_WX", flag, -1L, -1L, params, true);
			XLog.d("beacon", "beacon report >> event: Login_WX, params : " + params.toString());
		}
	}
}
