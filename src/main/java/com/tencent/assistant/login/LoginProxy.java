/*
 * Holds the app's one current login identity (WeChat, mobile QQ, WeChat code or none) and runs
 * sign-in through a LoginEngine chosen by identity type. loginWithOptions remembers the old
 * identity, then swaps in an engine and starts it. New identities are applied through setIdentity,
 * onWxTicketReceived, loginWx or loginMobileQ, each replacing mIdentity under mLock. setIdentity
 * and clearIdentity also mirror the identity into LoginTicketStore, and setIdentity refreshes user
 * info only when isIdentityChanged finds a different account. logout resets identity and profile,
 * then notifies the UI handler and plugins.
 */
package com.tencent.assistant.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.Global;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.engine.WxLoginEngine;
import com.tencent.assistant.login.model.AuthModel;
import com.tencent.assistant.login.model.IdentityFactory;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.model.WxAuthModel;
import com.tencent.assistant.login.model.WxCodeAuthModel;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.module.UserInfoEngine;
import com.tencent.assistant.plugin.user.PluginUserBridge;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.utils.DeviceId;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

public class LoginProxy {
	/**
	 * Created lazily by getInstance.
	 */
	private static LoginProxy sInstance;
	/**
	 * Current identity, guarded by mLock; getIdentity and getTicket put IdentityFactory's default
	 * here instead of returning null.
	 */
	private AuthModel mIdentity;
	/**
	 * Rollback identity saved by loginWithOptions or setIdentityKeepPrevious for
	 * restorePreviousIdentity; setIdentity and logout discard it.
	 */
	private AuthModel mPreviousIdentity;
	/**
	 * Guards both identity fields; setIdentity also holds the object monitor, so there this lock
	 * is taken inside that one.
	 */
	private Object mLock = new Object();
	/**
	 * Engine last chosen by createEngine; it is not guarded by mLock.
	 */
	private LoginEngine mEngine;

	/**
	 * Picks the engine from stored credentials: a stored user id with a signature selects the
	 * WeChat engine, one without a signature selects mobile QQ, and no stored user id leaves
	 * mEngine null until a login starts.
	 */
	public LoginProxy() {
		String account = LoginTicketStore.getUserId();
		String pass = LoginTicketStore.getSig();

		if (!TextUtils.isEmpty(account)) {
			if (!TextUtils.isEmpty(pass)) {
				mEngine = createEngine(AppConst.IdentityType.WX);
			} else {
				mEngine = createEngine(AppConst.IdentityType.MOBILEQ);
			}
		}
	}

	/**
	 * Synchronized on the class so the instance is built once; initEngine then stops whatever
	 * engine the constructor picked.
	 */
	public synchronized static LoginProxy getInstance() {
		if (sInstance == null) {
			sInstance = new LoginProxy();
			sInstance.initEngine();
		}
		return sInstance;
	}

	/**
	 * Only swaps the engine; it neither starts it nor touches the identity.
	 */
	public void switchLoginType(AppConst.IdentityType type) {
		mEngine = createEngine(type);
	}

	/**
	 * 获取当前id信息
	 */
	public AuthModel getIdentity() {
		synchronized (mLock) {
			// The default is kept as the current identity, so later reads return the same object.
			if (mIdentity == null) {
				mIdentity = IdentityFactory.createDefault();
			}
			return mIdentity;
		}
	}

	/**
	 * 获取当前登录类型，为AppConst.IdentityType.NONE时表示未登录
	 */
	public IdentityType getIdentityType() {
		return getIdentity().getType();
	}

	/**
	 * 设置id信息为登录。并且保存相应的id信息
	 */
	public synchronized void setIdentity(AuthModel obj) {
		// Must run before mIdentity is replaced, since it compares the new identity with the
		// current one.
		boolean isIdentityChanged = isIdentityChanged(obj);
		synchronized (mLock) {
			// A committed identity makes any saved rollback identity stale.
			mPreviousIdentity = null;
			mIdentity = (obj == null ? IdentityFactory.createDefault() : obj);
			// Only WX and MOBILEQ identities are written; other types leave the store as it was.
			syncIdentityToStore();
		}
		if (isIdentityChanged) {
			// Runs outside mLock, and only for a real account change, not for code-only or reset
			// identities.
			UserInfoEngine.getInstance().refresh();
		}
	}

	/**
	 * 设置id信息，并保留原来的id信息以便恢复
	 */
	public void setIdentityKeepPrevious(AuthModel obj) {
		// Unlike setIdentity, this neither writes LoginTicketStore nor refreshes user info, so
		// restorePreviousIdentity can undo it without stored side effects.
		synchronized (mLock) {
			mPreviousIdentity = mIdentity;
			mIdentity = (obj == null ? IdentityFactory.createDefault() : obj);
		}
	}

	/**
	 * Decides whether a new identity means a different account. A null, NONE or WXCODE argument
	 * never counts; from no identity any other type counts; switching between WX and MOBILEQ
	 * counts; same-type WX or MOBILEQ counts only when equals fails; from WXCODE to WX it follows
	 * the code model's encrypt flag. Example: current WXCODE with encrypt false, new WX gives
	 * false, so no refresh.
	 */
	private boolean isIdentityChanged(AuthModel identity) {
		boolean isChanged = false;
		// The logging dereferences both identities; the catch keeps a null argument or field from
		// aborting the check.
		try {
			XLog.d("LoginProxy", "id = " + identity + " mId = " + mIdentity);
			XLog.d("LoginProxy", "id.type = " + identity.getType()
					+ " mid.type = " + mIdentity.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (identity == null || identity.getType() == IdentityType.NONE
				|| identity.getType() == IdentityType.WXCODE) {
			isChanged = false;
		} else if (mIdentity == null || mIdentity.getType() == IdentityType.NONE) {
			// The argument is already known not to be WXCODE here, so this is always true.
			isChanged = (identity.getType() != IdentityType.WXCODE);
		} else {
			if (mIdentity.getType() == IdentityType.WXCODE) {
				if (identity.getType() == IdentityType.WX) {
					isChanged = ((WxCodeAuthModel) mIdentity).encrypt;
				} else if (identity.getType() == IdentityType.MOBILEQ) {
					isChanged = true;
				}

			} else if (mIdentity.getType() == IdentityType.WX) {
				if (identity.getType() == IdentityType.WX) {
					isChanged = (!((WxAuthModel) mIdentity)
							.equals((WxAuthModel) identity));
				} else if (identity.getType() == IdentityType.MOBILEQ) {
					isChanged = true;
				}
			} else if (mIdentity.getType() == IdentityType.MOBILEQ) {
				if (identity.getType() == IdentityType.WX) {
					isChanged = true;
				} else if (identity.getType() == IdentityType.MOBILEQ) {
					isChanged = !((MoblieQIdentityInfo) mIdentity)
							.equals((MoblieQIdentityInfo) identity);
				}
			}
		}
		return isChanged;
	}

	/**
	 * 设置当前登录为未登录。并且清除已保存的用户的登录id信息
	 */
	public void clearIdentity() {
		synchronized (mLock) {
			mIdentity = IdentityFactory.createDefault();
			// Cancels any running engine and blanks the stored ticket while mLock is still held.
			clearStoredIdentity();
		}
	}

	public void restorePreviousIdentity() {
		synchronized (mLock) {
			// With nothing saved this falls back to the default identity instead of keeping the
			// current one.
			if (mPreviousIdentity == null) {
				mIdentity = IdentityFactory.createDefault();
			} else {
				mIdentity = mPreviousIdentity;
				mPreviousIdentity = null;
			}
		}
	}

	/**
	 * 获取Ticket
	 */
	public Ticket getTicket() {
		synchronized (mLock) {
			if (mIdentity != null) {
				return mIdentity.getTicket();
			}
			// Same lazy default as getIdentity, so the ticket always comes from a non-null
			// identity.
			mIdentity = IdentityFactory.createDefault();
			return mIdentity.getTicket();
		}
	}

	/**
	 * 初始化登录引擎
	 */
	public void initEngine() {
		// Stops the current engine if there is one; it neither creates nor starts an engine.
		if (mEngine != null) {
			mEngine.stopEngine();
		}
	}

	/**
	 * Called only from setIdentity under mLock: WX saves open id and both tokens, MOBILEQ saves
	 * account and uin through the four-argument form. It always returns true.
	 */
	private boolean syncIdentityToStore() {
		if (mIdentity.getType() == IdentityType.WX) {
			WxAuthModel id = (WxAuthModel) mIdentity;
			LoginTicketStore.saveTicket(id.getOpenId(), id.getAccessToken(),
					id.getRefreshToken());
		} else if (mIdentity.getType() == IdentityType.MOBILEQ) {
			MoblieQIdentityInfo id = (MoblieQIdentityInfo) mIdentity;
			LoginTicketStore.saveTicket(id.getAccount(), id.getUin(), null, null);
		}
		return true;
	}

	/**
	 * Called only from clearIdentity, under mLock.
	 */
	private boolean clearStoredIdentity() {
		if (mEngine != null) {
			mEngine.cancelEngine();
		}
		LoginTicketStore.saveTicket(null, null, null);
		return true;
	}

	/**
	 * 微信授权领取ticket后的回调
	 */
	public void onWxTicketReceived(Ticket ticket) {

		int source = 2000;

		// Null tickets, tickets whose type is not the WX ordinal, and tickets without a value are
		// ignored with no state change.
		if (ticket == null || ticket.type != AppConst.IdentityType.WX.ordinal()
				|| ticket.value == null) {
			return;
		}
		boolean encounterCode = false;
		WxAuthModel model = WxAuthModel.fromBytes(ticket.value);
		// Read before setIdentity replaces the identity: true only when the current identity is a
		// WXCODE model with encrypt false, and only then is the UI told and a Login_WX event sent.
		synchronized (mLock) {
			if (mIdentity.getType() == IdentityType.WXCODE) {
				encounterCode = !((WxCodeAuthModel) mIdentity).encrypt;
			}
		}

		AuthModel identity;
		// A parsable ticket becomes the identity and a stat record with action 1229 is sent;
		// source and sub-source are the current page id and its previous page id, each 2000 when
		// no page is current.
		if (model != null) {
			setIdentity(model);
			if (AstApp.getCurrentPage() != null) {
				source = AstApp.getCurrentPage().getActivityPageId();
			}

			int subSource = 2000;

			if (AstApp.getCurrentPage() != null) {
				subSource = AstApp.getCurrentPage().getPageInfo().prePageId;
			}

			STInfoV2 info = new STInfoV2(source, "-1",
					subSource, "-1", 1229);

			StatReporter.reportSTInfo(info);
			identity = model;
		} else {
			// An unparsable value resets to the default identity; identity stays null, so message
			// 1082 rather than 1081 is chosen below.
			AuthModel defaultIdentity = IdentityFactory.createDefault();
			setIdentity(defaultIdentity);
			identity = null;
		}

		if (encounterCode) {
			Message msg = AstApp
					.self()
					.getUiHandler()
					.obtainMessage(
							identity != null ? 1081
									: 1082);
			// arg1 marks the WeChat engine; obj carries the engine extras only when an engine
			// exists.
			msg.arg1 = AppConst.LoginEgnineType.ENGINE_WX.ordinal();
			if (mEngine != null) {
				msg.obj = mEngine.getExtras();
			}
			AstApp.self().getUiHandler().sendMessage(msg);
			if (identity != null) {
				reportWxLoginResult(true, "success");
			} else {
				reportWxLoginResult(false, "fail");
			}
		}
	}

	private void reportWxLoginResult(boolean result, String resultMsg) {
		// Sends a Login_WX user-action event with the result message and device identifiers as B1
		// to B4.
		Map<String, String> map = new HashMap<String, String>();
		map.put("B1", resultMsg);
		map.put("B2", Global.getPhoneGuidAndGen());
		map.put("B3", Global.getQUA());
		map.put("B4", DeviceId.getId());
		UserAction.onUserAction("Login_WX", result, -1L, -1L, map, true);
		XLog.d("beacon", "beacon report >> event: Login_WX, params : "
				+ map.toString());
	}

	private void reportLoginTrigger(IdentityType type, Bundle bundle) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("B1", type.name());
		// Bundle.getInt gives 0 for a missing key, so a bundle without "from" also reports 0 and
		// the default label.
		map.put(
				"B2",
				bundle != null ? bundle.getInt("from")
						+ "" : "0");
		map.put("B3",
				getFromSourceLabel(bundle));
		map.put("B4", Global.getPhoneGuidAndGen());
		map.put("B5", Global.getQUA());
		map.put("B6", DeviceId.getId());
		UserAction.onUserAction("LoginTriggerAll", true, -1L, -1L, map,
				true);
		XLog.d("beacon", "beacon report >> event : LoginTriggerAll. paras : "
				+ map.toString());
	}

	/**
	 * Maps "from" codes 1 to 17 to fixed labels; null extras, 0 and any other code get the default
	 * label, the string the variable starts with.
	 */
	private String getFromSourceLabel(Bundle extras) {
		String label = "\u9ed8\u8ba4";
		if (extras != null) {
			int source = extras
					.getInt("from");
			switch (source) {
			case 1:
				label = "\u5206\u4eab";
				break;
			case 2:
				label = "\u6536\u85cf";
				break;
			case 3:
				label = "\u62a2\u53f7";
				break;
			case 4:
				label = "\u5185\u6d4b";
				break;
			case 5:
				label = "\u624bQ\u900f\u4f20\u7968\u636e";
				break;
			case 6:
				label = "\u5e94\u7528\u5427";
				break;
			case 7:
				label = "\u65e0\u7f1d\u8fde\u63a5";
				break;
			case 8:
				label = "\u8d26\u53f7\u680f";
				break;
			case 9:
				label = "\u731c\u4f60\u559c\u6b22";
				break;
			case 10:
				label = "\u5e94\u7528\u5907\u4efd";
				break;
			case 11:
				label = "\u5e94\u7528\u8be6\u60c5\u9875\u53d1\u8bdd\u9898";
				break;
			case 12:
				label = "\u5e94\u7528\u8be6\u60c5\u9875\u53d1\u8bdd\u9898-\u5e26\u63d0\u793a";
				break;
			case 13:
				label = "\u597d\u53cb\u699c";
				break;
			case 14:
				label = "QQ\u9605\u8bfb\u63d2\u4ef6";
				break;
			case 15:
				label = "\u9690\u79c1\u8bbe\u7f6e";
				break;
			case 16:
				label = "\u5f15\u5bfc\u9875";
				break;
			case 17:
				label = "\u514d\u8d39wifi";
				break;
			case 0:
			default:
				label = "\u9ed8\u8ba4";
				break;
			}
		}
		return label;
	}

	public Bundle getEngineBundle() {
		return mEngine != null ? mEngine.getExtras() : null;
	}

	public void loginWithBundle(AppConst.IdentityType type, Bundle extras) {
		loginWithOptions(type, extras, true);
	}

	public void loginWithOptions(AppConst.IdentityType type, Bundle extras,
			boolean needReport) {
		synchronized (mLock) {
			// Saved first so restorePreviousIdentity can roll back if this login does not
			// complete.
			mPreviousIdentity = mIdentity;
		}
		mEngine = createEngine(type);
		if (mEngine != null) {
			mEngine.setExtras(extras);
			mEngine.startLogin();
		}
		// The trigger event is sent even when no engine was started.
		if (needReport) {
			reportLoginTrigger(type, extras);
		}
	}

	public void loginWithType(AppConst.IdentityType type) {
		loginWithBundle(type, null);
	}

	/**
	 * Any type other than WX, including NONE and WXCODE, gets the mobile QQ engine.
	 */
	private LoginEngine createEngine(AppConst.IdentityType type) {
		if (type == AppConst.IdentityType.WX) {
			return WxLoginEngine.getInstance();
		} else {
			return MobileQLoginEngine.getInstance();
		}
	}

	/**
	 * 是否已经登录
	 */
	public boolean isLoggedIn() {
		synchronized (mLock) {
			// A WXCODE identity counts as not logged in, the same as NONE or null.
			return (mIdentity != null)
					&& (mIdentity.getType() != IdentityType.NONE)
					&& (mIdentity.getType() != IdentityType.WXCODE);
		}
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	/** The signed-in person's nickname as last stored, empty when there is none. */
	public String getNickName() {
		return LoginTicketStore.getProfileInfo().nickName;
	}

	/** Signs in with a WeChat authorization code; the code is exchanged for a ticket later. */
	public void loginWithCode(WxCodeAuthModel model) {
		// setIdentity treats a WXCODE identity as no account change, so no user-info refresh runs
		// and the stored ticket is left as it was.
		setIdentity(model);
	}

	public boolean isMobileQLogin() {
		synchronized (mLock) {
			return (mIdentity != null)
					&& (mIdentity.getType() == IdentityType.MOBILEQ);
		}
	}

	public boolean isWxLogin() {
		synchronized (mLock) {
			return (mIdentity != null)
					&& (mIdentity.getType() == IdentityType.WX);
		}
	}

	/**
	 * 获取手机Q的skey
	 * 
	 * @return 获取不到返回null
	 */
	public String getMobileQSKey() {
		synchronized (mLock) {
			String sKey = null;
			// The type check guards the cast; any other identity yields the documented fallback.
			if (mIdentity != null
					&& mIdentity.getType() == IdentityType.MOBILEQ) {
				sKey = ((MoblieQIdentityInfo) mIdentity).getSKey();
			}
			return sKey;
		}
	}

	/**
	 * 获取手机Q的SId。
	 * 
	 * @return 获取不到返回空字符串
	 */
	public String getMobileQSid() {
		synchronized (mLock) {
			String sid = "";
			if (mIdentity != null
					&& mIdentity.getType() == IdentityType.MOBILEQ) {
				sid = ((MoblieQIdentityInfo) mIdentity).getSid();
			}
			return sid;
		}
	}

	/**
	 * 获取手机Q的vkey
	 * 
	 * @return 获取不到返回空字符串
	 */
	public String getMobileQVkey() {
		synchronized (mLock) {
			String vkey = "";
			if (mIdentity != null
					&& mIdentity.getType() == IdentityType.MOBILEQ) {
				vkey = ((MoblieQIdentityInfo) mIdentity).getVkey();
			}
			return vkey;
		}
	}

	/**
	 * 获取手机qq的UIN
	 * 
	 * @return 获取不到返回0
	 */
	public long getMobileQUin() {
		synchronized (mLock) {
			long uin = 0;
			if (mIdentity != null
					&& mIdentity.getType() == IdentityType.MOBILEQ) {
				uin = ((MoblieQIdentityInfo) mIdentity).getUin();
			}
			return uin;
		}
	}

	public String getCachedAccount() {
		// Reads the stored profile rather than the live identity; an empty account is returned as
		// null.
		LoginProfile profile = LoginTicketStore.getProfileInfo();
		if (profile != null && !TextUtils.isEmpty(profile.account)) {
			return profile.account;
		} else {
			return null;
		}
	}

	public String getWxAccessToken() {
		synchronized (mLock) {
			String accessToken = null;
			// Null for any identity that is not WX, which also guards the cast.
			if (mIdentity != null && mIdentity.getType() == IdentityType.WX) {
				accessToken = ((WxAuthModel) mIdentity).getAccessToken();
			}
			return accessToken;
		}
	}

	public String getWxOpenId() {
		synchronized (mLock) {
			String openId = null;
			if (mIdentity != null && mIdentity.getType() == IdentityType.WX) {
				openId = ((WxAuthModel) mIdentity).getOpenId();
			}
			return openId;
		}
	}

	public boolean isMobileQInstalled() {
		// Presence is judged from ApkResourceManager's local app list.
		LocalApkInfo mobileQInfo = ApkResourceManager.getInstance()
				.getInstalledApkInfo("com.tencent.mobileqq");
		return mobileQInfo != null;
	}

	/**
	 * 手Q版本过低时不支持统一登录模块
	 */
	public boolean isMobileQSupported() {
		// The package must be known to both ApkResourceManager and PackageManager; a versionCode
		// below 66 is unsupported, e.g. 65 gives false and 66 true, and a null PackageInfo counts
		// as supported.
		boolean installed = isMobileQInstalled();
		if (installed) {
			PackageManager pkgManager = AstApp.self().getPackageManager();
			PackageInfo mobileQPackageInfo = null;
			try {
				mobileQPackageInfo = pkgManager.getPackageInfo(
						"com.tencent.mobileqq", 0);
				installed = (mobileQPackageInfo == null || mobileQPackageInfo.versionCode >= 66);
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}

	public boolean isWxInstalled() {
		LocalApkInfo wxInfo = ApkResourceManager.getInstance()
				.getInstalledApkInfo("com.tencent.mm");
		return wxInfo != null;
	}

	public int getMobileQVersionCode() {
		LocalApkInfo qqInfo = ApkResourceManager.getInstance()
				.getInstalledApkInfo("com.tencent.mobileqq");
		// 0 when mobile QQ is not installed.
		return qqInfo != null ? qqInfo.mVersionCode : 0;
	}

	public void logout() {
		// Clears identity, engine and stored ticket, then the stored profile and rollback
		// identity, then posts the JS URL reset to the main thread, sends UI message 1085 and
		// tells plugins.
		clearIdentity();
		LoginTicketStore.saveProfileInfo(null);
		synchronized (mLock) {
			mPreviousIdentity = null;
		}
		ThreadHandlers.getMainHandler().post(new LoginProxyTask(LoginProxy.this));
		Message msg = AstApp.self().getUiHandler()
				.obtainMessage(1085);
		AstApp.self().getUiHandler().sendMessage(msg);
		PluginUserBridge.broadcastLogout();
	}

	/**
	 * 直接设置微信身份信息
	 */
	public void loginWx(String openId, String token, String refreshToken) {
		// Ignored when open id or token is empty. Otherwise the identity is set directly: nothing
		// is written to LoginTicketStore, the rollback identity is kept and no user-info refresh
		// runs; UI message 1130 is sent while mLock is held.
		if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
			return;
		}
		synchronized (mLock) {
			mIdentity = new WxAuthModel(openId, token, refreshToken);
			AstApp.self().getUiHandler().sendEmptyMessage(1130);
		}
	}

	// 直接设置手Q身份信息
	public void loginMobileQ(MoblieQIdentityInfo info) {
		synchronized (mLock) {
			// A null info is ignored; otherwise this takes the same direct path as loginWx.
			if (info != null) {
				this.mIdentity = info;
				AstApp.self().getUiHandler().sendEmptyMessage(1130);
			}
		}
	}

}
