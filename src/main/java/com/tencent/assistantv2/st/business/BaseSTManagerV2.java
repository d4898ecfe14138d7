/*
 * Common base for the statistics managers. It holds an optional logger and gives no-op defaults
 * for report, reportRealTime and getSTStruct. It also builds the Reporter identity and the
 * base-info string that subclasses attach to their records.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.jce.Reporter;
import com.tencent.assistant.st.STListener;
import com.tencent.assistant.st.StatData;
import com.tencent.assistantv2.st.ILogger;
import com.tencent.assistantv2.st.page.STInfoV2;

public abstract class BaseSTManagerV2 implements STListener {

	protected ILogger logger = null;

	public void setILogger(ILogger logger) {

		this.logger = logger;
	}
	
	@Override
	public StatData getSTStruct() {
		return null;
	}

	public void report(STInfoV2 info) {
	}

	public void reportRealTime(STInfoV2 info) {
	}
	
	protected Reporter createReporter() {
		Reporter reporter = new Reporter();
		// identityId is filled only for QQ logins (the uin as text) and WeChat logins (the
		// openId); any other identity type leaves it at the Reporter default. identityType is
		// still set from the enum ordinal, so the type must not be null.
		IdentityType type = LoginProxy.getInstance().getIdentityType();
		if (type == IdentityType.MOBILEQ) {
			reporter.identityId = String.valueOf(LoginProxy.getInstance().getMobileQUin());
		} else if(type == IdentityType.WX) {
			reporter.identityId = LoginProxy.getInstance().getWxOpenId();
		}
		reporter.identityType = type.ordinal();
		return reporter;
	}

	/**
	 * The build (QUA) and device id a record comes from, joined by "|".
	 */
	protected String getBaseInfo() {
		return Global.getQUA() + "|" + Global.getPhoneGuidAndGen();
	}
}
