/*
 * Offers static pass-through methods that give callers access to host login services without
 * holding any state of its own. QQ login results go to the MobileQLoginEngine singleton, login
 * requests and engine switching go to LoginProxy, and tickets and the user id go to
 * LoginTicketStore. openIds go to OpenIdStore, and statistics go to StatReporter. Other helpers
 * return the app instance, the main handler, the event controller and dispatcher, or a page id.
 * They also post a close event and check whether a package exists.
 */
package com.tencent.assistant.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.js.OpenIdStore;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Map;

public class PluginLoginIn {
	
	/**
	 * The identity is stored only when sigA2, sigTGT and sKey are all non-null. With
	 * onFailLoginError false, the success statistics are reported either way.
	 */
	public static void onGetMobileQIdentity(String account , long expiration , byte[] sigA2 , byte[] sigTGT , byte[] sKey , String openId, boolean onFailLoginError)
	{
		MobileQLoginEngine.getInstance().handleMobileQIdentity(account, expiration, sigA2, sigTGT, sKey,openId,onFailLoginError);
	}
	
	public static void onGetMobileQIdentity(MoblieQIdentityInfo info, boolean onFailLoginError)
	{
		// With onFailLoginError true, the info goes to LoginProxy.loginMobileQ instead of being
		// stored directly, and no success statistics are sent.
		MobileQLoginEngine.getInstance().handleIdentityInfo(info,onFailLoginError);
	}
	
	public static void onLoginCancel()
	{
		MobileQLoginEngine.getInstance().onLoginCancel();
	}
	
	public static void onLoginFail()
	{
		MobileQLoginEngine.getInstance().onLoginFail();
	}
	
	public static  int getMobileQVersionCode()
	{
		return LoginProxy.getInstance().getMobileQVersionCode();
	}
	
	public static boolean isWXInstalled()
	{
		return LoginProxy.getInstance().isWxInstalled();
	}
	
	public static void login(AppConst.IdentityType identityType, Bundle extras)
	{
		// Always passes false as the third option to loginWithOptions.
		LoginProxy.getInstance().loginWithOptions(identityType, extras, false);
	}
	
	public static void initEngine(AppConst.IdentityType loginType)
	{
		LoginProxy.getInstance().switchLoginType(loginType);
	}
	
	public static void logReport(int pageId, int slot, String st_common_stId,
			int scene, byte clickType, Map<String, String> nameValuePairs) {
		STInfoV2 stinfo = new STInfoV2(pageId, st_common_stId, slot, "-1", scene);
		// The name-value pairs are applied onto the info before it is reported.
		StatReporter.applyStatParams(stinfo, nameValuePairs);
		StatReporter.reportSTInfo(stinfo);
	}
	
	public static void logReportV2(int pageId, String slotId, int previousPageId, int actionId, String extraData)
	{
		STInfoV2 stinfo = new STInfoV2(pageId, slotId, previousPageId, "-1", actionId);
		if(stinfo != null)
		{
			stinfo.extraData = extraData;
			XLog.i("PluginLoginIn", "[logReportV2] --> pageId = " + pageId + ", slotId = " + slotId + ", prePageId = " + previousPageId + ", actionId = " + actionId + ", extraData = " + extraData);
			StatReporter.reportSTInfo(stinfo);
		}
	}
	
	public static boolean isAppInstalledFromSystem(String pkgName, int localVerCode) {
		// Delegates to the same version check LoginRichDialog uses, so the result is true only
		// when the package is at localVerCode or later.
		return ApkUtil.isPackageVersionAtLeast(pkgName, localVerCode);
	}


	public static String getUserId() {
		return LoginTicketStore.getUserId();
	}

	public static long getUin() {
		return LoginTicketStore.getUin();
	}
	
	public static AstApp getAstApp() {
		return AstApp.self();
	}
	
	public static Handler getMainHandler() {
		return ThreadHandlers.getMainHandler();
	}
	
	public static void saveTicket(String strAccount, String field_a1, String field_a2) {
		LoginTicketStore.saveTicket(strAccount, field_a1, field_a2);
	}
	
	public static void saveTicket(String strAccount, long a2ExpireTime, String field_a1, String field_a2) {
		LoginTicketStore.saveTicket(strAccount, a2ExpireTime, field_a1, field_a2);
	}
	
	public static byte[] encrypt(byte[] byteData, byte[] key) {
		// Delegates to JceSerializer.encodeData with the given key. No other processing happens
		// here.
		return JceSerializer.encodeData(byteData, key);
	}
	
	public static void saveOpenId(long uin, String openId) {
		OpenIdStore.saveOpenId(uin, openId);
	}
	
	public static EventController getEventController() {
		return AstApp.self().getEventController();
	}
	
	public static EventDispatcher getEventDispatcher() {
		return AstApp.self().getEventDispatcher();
	}
	
	public static int getActivityPageId(Context context) {
		// A context that is not a BaseActivity, such as the application context, yields the
		// default page id 2000.
		int activityPageId = 2000;
		if(context instanceof BaseActivity)
		{
			activityPageId = ((BaseActivity)context).getDefaultPageTag();
		}
		return activityPageId;
	}
	
	public static void closeByKeybackOrTouchOutside() {
		Message msg = AstApp.self().getEventDispatcher().obtainMessage();
		// Posts event 1086 with no arguments or payload.
		msg.what = 1086;
		AstApp.self().getEventDispatcher().sendMessage(msg);
	}
	
	public static boolean checkPackageExist(String pkgName) {
		boolean flag = false;
		// Returns false for a null or empty name. Otherwise it is true when getApplicationInfo
		// finds the package and false when it throws NameNotFoundException. For example,
		// "com.tencent.mm" on a device without WeChat gives false.
		if(pkgName == null || "".equals(pkgName)) {
			flag = false;
		} else {
			PackageManager pm = AstApp.self().getPackageManager();
			try {
				pm.getApplicationInfo(pkgName, 0);
				flag = true;
			} catch (PackageManager.NameNotFoundException e) {
				flag = false;
			}
		}
		return flag;
	}
}
