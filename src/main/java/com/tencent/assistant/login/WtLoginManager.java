/*
 * Drives sign-in through the WtloginHelper SDK and turns its results into messages for
 * PluginLoginIn's event dispatcher. A single lazily created instance owns the helper, registers
 * WtLoginResultListener as its callback, and caches the last complete A2Ticket in a2Ticket.
 * Password, quick and password-free requests start here; the listener calls back into
 * notifyLoginSuccess, dispatchToken, refreshSignature or onLoginError. Tickets are read back from
 * the helper's local signature store and packed into a MoblieQIdentityInfo for PluginLoginIn.
 */
package com.tencent.assistant.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.constant.LoginConst;
import com.tencent.assistant.login.data.A2Ticket;
import com.tencent.assistant.login.data.AccountInfo;
import com.tencent.assistant.login.data.TokenTicket;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.ticket.LoginInfoCodec;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

public class WtLoginManager {
	/**
	 * Last ticket set that passed isComplete(); cleared by clearTicket, logout and
	 * refreshSignature.
	 */
	private A2Ticket a2Ticket;
	private WtloginHelper wtLoginHelper = null;
	public static int appId=659648;
	public static final int localUin=LoginConst.getQQAppId();
	private static WtLoginManager instance;
	/**
	 * Set by refreshSignature; the listener checks it so a repeated error 15 is reported instead
	 * of triggering another refresh.
	 */
	boolean loginInProgress = false;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * SetListener is called.
	 */
	WtloginListener loginListener = new WtLoginResultListener(this);

	public WtloginHelper getWtLoginHelper() {
		return wtLoginHelper;
	}

	private WtLoginManager() {
		wtLoginHelper = new WtloginHelper(PluginLoginIn.getAstApp().getApplicationContext());
		wtLoginHelper.SetImgType(1);
		wtLoginHelper.SetListener(loginListener);
	}

	/**
	 * Synchronized lazy creation keeps one helper and one listener for the whole process.
	 */
	public static synchronized WtLoginManager getInstance() {
		if (instance == null) {
			instance = new WtLoginManager();
		}
		return instance;
	}

	public void logout() {
		String account = PluginLoginIn.getUserId();
		// Logout always clears data under the static localUin, not a per-user value.
		long uin = localUin;
		clearUserLoginData(uin, account);
	}

	private void clearUserLoginData(long uin, String account) {
		wtLoginHelper.ClearUserLoginData(account, uin);
		clearTicket();
		PluginLoginIn.saveTicket(null, null, null);
	}

	public void clearTicket() {
		a2Ticket = null;
	}

	public void requestSigWithPasswd(long uin, String account, String passwd) {
		WUserSigInfo userSigInfo = new WUserSigInfo();
		// Only starts the request; the outcome is handled in
		// WtLoginResultListener.OnGetStWithPasswd.
		wtLoginHelper.GetStWithPasswd(account, uin, 1, appId, passwd, userSigInfo);
	}

	/**
	 * Reads a 4-byte entry count, then per entry a 1-byte key length, key bytes, a 4-byte value
	 * length and value bytes, returning the first value whose key is pic_reason. Example: count 1,
	 * key length 10, "pic_reason", value length 3, "abc" uses 4+1+10+4+3 = 22 bytes and returns
	 * "abc". A truncated entry stops the scan and yields null.
	 */
	public String parsePicReason(String uin, byte[] extraData) {
		if (extraData == null || extraData.length <= 3) {
			return null;
		}

		int curPos = 0;
		int elementCount = util.buf_to_int32(extraData, curPos);
		curPos += 4;

		for (int i = 0; i < elementCount; i++) {
			if (extraData.length < curPos + 1) {
				break;
			}

			final int keyLen = util.buf_to_int8(extraData, curPos);
			curPos += 1;
			if (extraData.length < curPos + keyLen) {
				break;
			}
			// Key and value bytes are decoded with the platform default charset.
			String key = new String(extraData, curPos, keyLen);
			curPos += keyLen;

			if (extraData.length < curPos + 4) {
				break;
			}
			final int valueLen = util.buf_to_int32(extraData, curPos);
			curPos += 4;
			if (extraData.length < curPos + valueLen) {
				break;
			}
			String value = new String(extraData, curPos, valueLen);
			curPos += valueLen;

			if (key.equals("pic_reason")) {
				return value;
			}
		}
		return null;
	}

	public A2Ticket getA2Ticket(String account) {
		return loadA2Ticket(account, localUin);
	}

	/**
	 * The localUin parameter shadows the static field of the same name. Returns null when the
	 * helper has no local signature.
	 */
	public A2Ticket loadA2Ticket(String account, long localUin) {
		WUserSigInfo userSigInfo;
		userSigInfo = getInstance().getWtLoginHelper().GetLocalSig(account, localUin);
		if (userSigInfo == null)
			return null;

		A2Ticket t = new A2Ticket();
		// Each GetUserSigInfoTicket call reads one signature type; a missing type leaves that
		// field unset, which isComplete() then judges.
		Ticket sigTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 128);
		if (sigTicket != null) {
			t.setStKey(sigTicket._sig_key);
			t.setSt(sigTicket._sig);
		}
		sigTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 64);
		if (sigTicket != null) {
			t.setA2(sigTicket._sig);
			t.setA2Key(sigTicket._sig_key);
		}
		sigTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 4096);
		if (sigTicket != null) {
			t.setSkey(sigTicket._sig);
		}

		Ticket sid = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 524288);
		if (sid != null) {
			t.setSid(sid._sig);
		}

		Ticket vkey = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 131072);
		if (vkey != null) {
			t.setVkey(vkey._sig);
		}
		if (t.isComplete()) {
			a2Ticket = t;
		}
		else {
			// refreshSignature clears the cached ticket before sending its request, so what is
			// returned below is whatever a2Ticket holds after that call.
			refreshSignature(account, localUin);
		}
		return a2Ticket;
	}

	public boolean canLoginWithoutPassword(String account, long localUin) {
		boolean needPassword = wtLoginHelper.IsNeedLoginWithPasswd(account, localUin);
		Boolean hasA1 = wtLoginHelper.IsUserHaveA1(account, localUin);
		// True unless the helper demands a password and the user has no A1.
		return !needPassword || hasA1;
	}

	public void refreshSignature(String account, long localUin) {
		loginInProgress = true;
		clearTicket();
		WUserSigInfo userSigInfo = new WUserSigInfo();
		int ret = 0;
		if (canLoginWithoutPassword(account, localUin)) {
			ret = wtLoginHelper.GetStWithoutPasswd(account, localUin, localUin, 1, appId, userSigInfo);
		}
		else {
			// When a password is required, stored login data for the account is wiped and no
			// request is sent.
			clearUserLoginData(localUin, account);
		}
		if (ret != -1001) {
			XLog.e("WtLoginProcess", "调用接口方法有误，请检查。。");
		}
	}

	/**
	 * Used for requests where the source and destination app ids differ; uid is the destination
	 * app id. The token's signature becomes the access token and its key becomes the openId.
	 */
	void dispatchToken(WUserSigInfo userSigInfo, long uid) {
		TokenTicket tt = new TokenTicket();
		Ticket sigTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 32768);
		if (sigTicket != null) {
			tt.setAccessToken(sigTicket._sig);
			tt.setOpenId(sigTicket._sig_key);
		}
		if (tt.isComplete()) {
			// 通知UI 登录成功。
			String openId = new String(tt.getOpenId());
			String accessToken = new String(tt.getAccessToken());
			PluginLoginIn.saveOpenId(uid, openId);
			Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1075);
			Bundle b = new Bundle();
			b.putString("openId", openId);
			b.putString("accessToken", accessToken);
			b.putLong("openAppId", uid);
			msg.obj = b;
			PluginLoginIn.getEventDispatcher().sendMessage(msg);
		}
		else {
			XLog.i("Jie", ">>token is not legal");
			Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1076);
			PluginLoginIn.getEventDispatcher().sendMessage(msg);
		}
	}

	/**
	 * Returns null for an empty account or when the helper has no basic info for it.
	 */
	public AccountInfo getAccountInfo(String account) {
		AccountInfo info = null;
		if (!TextUtils.isEmpty(account)) {
			WloginSimpleInfo basicInfo = new WloginSimpleInfo();
			if (getInstance().getWtLoginHelper().GetBasicUserInfo(account, basicInfo)) {
				info = new AccountInfo();
				info.setAccount(account);
				info.setUin(basicInfo._uin);
				info.setAge(basicInfo._age[0]);
				info.setFace(LoginInfoCodec.decodeFace(basicInfo._face));
				info.setNick(LoginInfoCodec.decodeString(basicInfo._nick));
				info.setImgUrl(LoginInfoCodec.decodeString(basicInfo._img_url));
			}
		}
		return info;
	}

	public void startLoginActivity(Context context, Bundle extras) {
		if (context == null) {
			context = PluginLoginIn.getAstApp().getApplicationContext();
		}
		Intent in = new Intent(context, LoginActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context.
		if (!(context instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (context instanceof BaseActivity) {
			in.putExtra("preActivityTagName", PluginLoginIn.getActivityPageId(context));
		}
		if (extras != null) {
			in.putExtras(extras);
			Log.d("WtLoginProcess", "pkgVersion = " + extras.getInt("pkgVersion"));
		}

		context.startActivity(in);
	}

	/**
	 * Order matters: account info must load first, its account and uin are saved, and only then is
	 * the A2 ticket read. Either failure goes through onLoginError with ret -1 and stops before
	 * message 1070 is sent.
	 */
	public void notifyLoginSuccess(final String account) {
		AccountInfo ai = getInstance().getAccountInfo(account);
		if (ai == null) {
			onLoginError(account, new ErrMsg(-1, "获取用户信息失败", "获取用户信息失败", null), -1);
			return;
		}
		PluginLoginIn.saveTicket(ai.getAccount(), ai.getUin(), "", null);
		a2Ticket = getA2Ticket(account);
		if (a2Ticket == null) {
			onLoginError(account, new ErrMsg(-1, "获取票据失败", "获取票据失败", null), -1);
			return;
		}

		XLog.i("WtLoginProcess", ">>a2 loaded");

		Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1070);
		msg.obj = account;
		PluginLoginIn.getEventDispatcher().sendMessage(msg);

		final String a2Skey = new String(a2Ticket.getSkey());
		final String account2 = ai.getAccount();
		final long uin = ai.getUin();
		final byte[] stKey = a2Ticket.getStKey();
		final byte[] stSig = a2Ticket.getSt();
		// The A2 signature is encrypted with the ST key by PluginLoginIn.encrypt.
		final byte[] t103Cipher = PluginLoginIn.encrypt(a2Ticket.getA2(), a2Ticket.getStKey());
		MoblieQIdentityInfo info = new MoblieQIdentityInfo(account2, stKey, stSig, t103Cipher, a2Skey, uin);
		info.setSid(new String(a2Ticket.getSid()));
		info.setVkey(new String(a2Ticket.getVkey()));
		// The false flag separates this fresh-login report from reportMobileIdentity, which passes
		// true.
		PluginLoginIn.onGetMobileQIdentity(info, false);
	}

	public void cancelLogin() {
		PluginLoginIn.onLoginCancel();
	}

	/**
	 * Unlike sendLoginMessage alone, this also logs to file and calls PluginLoginIn.onLoginFail.
	 */
	public void onLoginError(String account, ErrMsg msg, int ret) {
		XLog.i("WtLoginProcess", "errmsg=" + msg.getMessage() + " ret=" + ret);
		XLog.writeToFile("errmsg=" + msg.getMessage() + " ret=" + ret, "login", true);
		sendLoginMessage(msg, ret, 1071);
		PluginLoginIn.onLoginFail();
	}

	/**
	 * Rebuilds the identity from the stored user id and uin; returns silently when there is no
	 * user id or no ticket.
	 */
	public void reportMobileIdentity() {
		String account = PluginLoginIn.getUserId();
		long uin = PluginLoginIn.getUin();

		if (TextUtils.isEmpty(account))
			return;
		A2Ticket t = getInstance().getA2Ticket(account);
		if (t == null)
			return;

		final String a2Skey = new String(t.getSkey());
		final byte[] stKey = t.getStKey();
		final byte[] stSig = t.getSt();
		final byte[] t103Cipher = PluginLoginIn.encrypt(t.getA2(), t.getStKey());
		MoblieQIdentityInfo info = new MoblieQIdentityInfo(account, stKey, stSig, t103Cipher, a2Skey, uin);
		info.setSid(new String(t.getSid()));
		info.setVkey(new String(t.getVkey()));
		PluginLoginIn.onGetMobileQIdentity(info, true);
	}

	/**
	 * The message carries the error text in obj and the SDK return code in arg1; event selects the
	 * message type.
	 */
	void sendLoginMessage(ErrMsg msg, int ret, int event) {
		Message err = PluginLoginIn.getEventDispatcher().obtainMessage(event);
		err.obj = msg.getMessage();
		err.arg1 = ret;
		PluginLoginIn.getEventDispatcher().sendMessage(err);
	}

	/**
	 * Takes the quick-login buffer either as bytes or as a string converted by util.string_to_buf;
	 * bytes win when both are present. Missing account or empty buffer ends the call without a
	 * request.
	 */
	public void quickLogin(Bundle data) {
		if (data == null)
			return;
		final String account = data.getString("quicklogin_uin");
		byte[] fastLoginBuf = data.getByteArray("quicklogin_buff");
		String fastLoginBufStr = data.getString("quicklogin_buff_str");
		if (account == null || (fastLoginBuf == null && TextUtils.isEmpty(fastLoginBufStr)))
			return;
		if (fastLoginBuf == null)
			fastLoginBuf = util.string_to_buf(fastLoginBufStr);
		if (fastLoginBuf == null || fastLoginBuf.length <= 0)
			return;
		WUserSigInfo userSigInfo = new WUserSigInfo();
		RSACrypt crypt = new RSACrypt(PluginLoginIn.getAstApp().getApplicationContext());
		crypt.GenRSAKey();
		// 解密快速登录数据
		userSigInfo._fastLoginBuf = crypt.DecryptData(null, fastLoginBuf);
		// The decrypted buffer in userSigInfo replaces the password, so an empty password string
		// is passed.
		wtLoginHelper.GetStWithPasswd(account, localUin, 1, appId, "", userSigInfo);
	}
}
