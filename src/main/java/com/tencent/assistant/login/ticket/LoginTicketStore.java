/*
 * Keeps the login ticket, the "from" value and the cached profile in the private SharedPreferences
 * file "ticket", all through static methods. Every getter reads that file again, and every writer
 * commits synchronously. getProfileInfo may start a single UserInfoEngine refresh on its first
 * call when no profile is stored. checkAuthResult and handleAuthFailure treat codes -1, -2 and -3
 * as an invalid login: they log out through LoginProxy and start a MOBILEQ login with an
 * "error_msg" bundle.
 */
package com.tencent.assistant.login.ticket;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.module.UserInfoEngine;
import com.tencent.assistant.protocol.jce.AppSecretUserProfile;
import com.tencent.assistant.utils.XLog;

public class LoginTicketStore{
	
	private static final String LOG_TAG = "LoginUtils";
	private static final String KEY_NAME_UIN = "uin";
	private static final String KEY_NAME_USERID = "userId";
	private static final String KEY_NAME_SIG = "sig";
	private static final String KEY_NAME_REFRESH_TOKEN = "refreshToken";
	/**
	 * saveTicket writes false here, and clearPendingToken reads it with a default of true, so a
	 * missing key counts as a token to delete.
	 */
	private static final String NEED_DEL_TOKEN = "needDelToken";
	
	
	private static final String KEY_NAME_PROFILE_ICON = "profileIcon";
	private static final String KEY_NAME_PROFILE_NICK_NAME = "nickName";
	/**
	 * Stores a long; saveProfileBitmap and saveProfileInfo write it, and getProfileInfo reads it
	 * with default 0.
	 */
	private static final String KEY_NAME_PROFIEL_BITMAP = "bitmap";
	private static final String KEY_FROM = "from";
	/**
	 * Static and never set back to true, so only the first getProfileInfo call in a process can
	 * start a refresh.
	 */
	private static boolean firstProfileCheck = true;
	
	/**
	 * 保存登录后的ticket信息
	 * @param userId QQ号码
	 * @param sig sig
	 * @param refreshToken token
	 */
	public static void saveTicket(String userId, String sig, String refreshToken){
		// Stores uin as 0.
		saveTicket(userId, 0, sig, refreshToken);
	}
	public static void saveTicket(String userId, long uin, String sig, String refreshToken){
		SharedPreferences pre = getPreferences();
		XLog.d(LOG_TAG, "savaTicket-- before --"+"userId = "+userId);
		Editor editor = pre.edit();
		editor.putLong(KEY_NAME_UIN, uin);
		// A null userId or sig is stored as "", while refreshToken is written as given; a null
		// value removes the key, so getRefreshToken then returns "".
		editor.putString(KEY_NAME_USERID, userId!= null?userId:"");
		editor.putString(KEY_NAME_SIG, sig!= null?sig:"");
		editor.putString(KEY_NAME_REFRESH_TOKEN, refreshToken);
		editor.putBoolean(NEED_DEL_TOKEN, false);//刚刚获取token，要保存在本地，不用删除
		editor.commit();
		
	}
	
	public static String getUserId(){
		SharedPreferences pre = getPreferences();
		return pre.getString(KEY_NAME_USERID, "");
	}
	
	public static long getUin(){
		SharedPreferences pre = getPreferences();
		return pre.getLong(KEY_NAME_UIN, 0);
	}
	
	public static String getRefreshToken(){
		SharedPreferences pre = getPreferences();
		return pre.getString(KEY_NAME_REFRESH_TOKEN, "");
	}
	
	public static String getSig(){
		SharedPreferences pre = getPreferences();
		String sig = pre.getString(KEY_NAME_SIG, "");
		XLog.d(LOG_TAG, "getSig -- before --"+"hasSig = "+!TextUtils.isEmpty(sig));
		return sig;
	}
	
	
	
	public static void saveFrom(int from){
		SharedPreferences pre = getPreferences();
		Editor editor = pre.edit();
		editor.putInt(KEY_FROM, from);
		editor.commit();
		
	}
	
	public static int getFrom(){
		SharedPreferences pre = getPreferences();
		return pre.getInt(KEY_FROM, 0);
	}
	
	/**
	 * Writes only when isSucc is false, storing 0 for a null profile or its getSwitchSecret()
	 * value; on success nothing is stored.
	 */
	public static void saveProfileBitmap(AppSecretUserProfile profile, boolean isSucc){
		if(!isSucc){
			SharedPreferences pre = getPreferences();
			Editor editor = pre.edit();
			if(profile == null){
				editor.putLong(KEY_NAME_PROFIEL_BITMAP, 0);
			}else{
				editor.putLong(KEY_NAME_PROFIEL_BITMAP, profile.getSwitchSecret());
			}
			editor.commit();
		}
	}
	
	
	
	/**
	 * 保存登录后的头像和昵称
	 * @param profileInfo 头像url、昵称和bitmap信息
	 */
	public static void saveProfileInfo(LoginProfile profileInfo){
		if(profileInfo != null){
			XLog.d(LOG_TAG, "saveProfileInfo url ="+profileInfo.iconUrl+" nickName = "+ profileInfo.nickName);
		}else{
			XLog.d(LOG_TAG, "saveProfileInfo profile = null");
		}
		
		SharedPreferences pre = getPreferences();
		Editor editor = pre.edit();
		// A null profile clears the icon and nickname to "" and the bitmap to 0.
		if(profileInfo == null){
			editor.putString(KEY_NAME_PROFILE_ICON, "");
			editor.putString(KEY_NAME_PROFILE_NICK_NAME, "");
			editor.putLong(KEY_NAME_PROFIEL_BITMAP, 0);
		}else{
			editor.putString(KEY_NAME_PROFILE_ICON, TextUtils.isEmpty(profileInfo.iconUrl)?"":profileInfo.iconUrl);
			editor.putString(KEY_NAME_PROFILE_NICK_NAME, TextUtils.isEmpty(profileInfo.nickName)?"":profileInfo.nickName);
			editor.putLong(KEY_NAME_PROFIEL_BITMAP, profileInfo.bitmap);
		}
		editor.commit();
	}
	
	/**
	 *
	 * @return 头像和昵称的信息
	 */
	public static LoginProfile getLoginProfile(){
		return getProfileInfo();
	}

	/**
	 *
	 * @return 头像和昵称的信息
	 */
	public synchronized static LoginProfile getProfileInfo(){
		XLog.d(LOG_TAG, "getProfileInfo");
		LoginProfile profileInfo = null;
		SharedPreferences pre = getPreferences();
		String url = pre.getString(KEY_NAME_PROFILE_ICON, "");
		String nickName = pre.getString(KEY_NAME_PROFILE_NICK_NAME, "");
		long bitmap = pre.getLong(KEY_NAME_PROFIEL_BITMAP, 0);
		if(TextUtils.isEmpty(nickName) && TextUtils.isEmpty(url) && LoginProxy.getInstance().isLoggedIn()&& firstProfileCheck){
			  UserInfoEngine.getInstance().refresh();  
		}
		firstProfileCheck = false;
		profileInfo = new LoginProfile(url, nickName, bitmap);
		// The account is read from the stored userId, not from the profile keys.
		profileInfo.account = getUserId();
		return profileInfo;
	}
	
	public static boolean hasProfile(){
		// Goes through getProfileInfo, so this call can use up the one-time refresh.
		LoginProfile info = LoginTicketStore.getProfileInfo();
		if(TextUtils.isEmpty(info.nickName)&& TextUtils.isEmpty(info.iconUrl)){
			return false;
		}
		return true;
	}
	
	private static SharedPreferences getPreferences(){
        return AstApp.self().getApplicationContext().getSharedPreferences("ticket", Context.MODE_PRIVATE);
    }

	/**
	 * 检查帐户登陆有效性
	 * <p>
	 * 在接受到-1/-2/-3错误时登出当前帐户并要求重新登陆
	 * <p>
	 * 当返回false时，需要在调用部分return
	 * @return 是否验证成功
	 */
	public static boolean checkAuthResult(int errCode) {
		if(errCode == -1 || errCode == -2 || errCode == -3) {
			// token验证失败，当前帐户登陆无效，需要重新登陆
			Bundle bundle = LoginProxy.getInstance().getEngineBundle();
			// With no engine bundle, or with login_type missing or ≤ 0, the type becomes 2. For
			// example, an empty bundle gives 0, which becomes 2.
			if(bundle == null) bundle = new Bundle();
		    int type = bundle.getInt("login_type",0);
		    if(type <= 0) type = 2;
			// 需要清除当前登陆
			LoginProxy.getInstance().logout();
			// 重新登陆
			bundle = new Bundle();
			// The type is read before logout and then carried into a new bundle for the relogin.
			bundle.putInt("login_type", type);
			bundle.putString("error_msg", "身份失效，请重新登录");
			LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, bundle);
			// Returns false only for the three invalid-login codes; callers must stop their own
			// handling then.
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 用户身份失效，有必要时进行重新登录（与checkAuthResult方法中的逻辑基本相同）
	 */
	public static void handleAuthFailure(int ret) {
		// Unlike checkAuthResult, this uses a fixed login_type of 6 with "from" 1 and returns
		// nothing.
		if(ret == -1 || ret == -2 || ret == -3) {
			LoginProxy.getInstance().logout();
			Bundle b = new Bundle();
			b.putString("error_msg", "身份失效，请重新登录");
			b.putInt("login_type", 6);
			b.putInt("from", 1);
			LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, b);
		}
	}
	/**
	 * 清除掉未删除的token
	 */
	public static void clearPendingToken(){
		SharedPreferences pre = getPreferences();
		boolean needDel =  pre.getBoolean(LoginTicketStore.NEED_DEL_TOKEN, true);
		XLog.i(LOG_TAG,">>needDelToken="+ needDel);
		if(needDel && !TextUtils.isEmpty(LoginTicketStore.getSig())){
			// Clears through saveTicket, which stores uin 0, empty userId and sig, removes the
			// refresh token, and already sets the flag to false.
			LoginTicketStore.saveTicket(null, null, null);
			Editor editor = pre.edit();
			editor.putBoolean(NEED_DEL_TOKEN, false);
			editor.commit();

		}
	}
   
}
