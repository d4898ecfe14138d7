/*
 * Supplies extra text for a crash report and handles an optional heap dump after an
 * OutOfMemoryError. The six-argument b builds "key:value" lines: a short form in debug builds, and
 * in release builds the identity contact, uuid, times and VM memory. The nine-argument a sets
 * isOomCrash, and b(boolean) reads it, so a dump happens only when a runs before b. The byte-array
 * a returns null and a(boolean) does nothing.
 */
package com.tencent.assistantv2.st.business;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.HeapDumpUtil;
import com.tencent.assistant.utils.StorageSizeFormatter;

final class CrashReportCallback implements com.tencent.feedback.eup.b {

	/**
	 * Can be true only in debug builds; a resets it on every call.
	 */
	private boolean isOomCrash = false;

	@Override
	public String b(boolean isMainThread, String thread, String thrName, String crashLog, int dayOffset, long tstamp) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("deviceInfo:").append(DeviceInfo.getDeviceInfo()).append("\n");
		sBuffer.append("qua:").append(Global.getQUA()).append("\n");
		String logPage = "";
		if (AstApp.getCurrentPage() != null) {
			logPage = AstApp.getCurrentPage().getClass().getSimpleName();
		}
		// Yields "SimpleClassName,pageId", or ",pageId" when there is no current page.
		logPage += "," + AstApp.getCurrentPageId();
		if (Global.ASSISTANT_DEBUG) {
			String buildNo = Global.getBuildNo();
			// A debug build with build number "0000" writes versionName dev and the contact
			// "DE,<page>"; other debug builds write dailybuild, the build number and the manifest
			// UUID.
			if (buildNo.equals("0000")) {
				sBuffer.append("versionName:dev\n");
				sBuffer.append("contact:DE,").append(logPage + "\n");
			} else {
				sBuffer.append("versionName:dailybuild\n");
				sBuffer.append("contact:").append(buildNo + "," + logPage + "\n");
				sBuffer.append("uuid:").append(Global.getUUIDFromManifest() + "\n");
			}
		} else {
			sBuffer.append("versionName:").append(Global.getAppVersionName4Crash() + "\n");

			StringBuffer contactBuffer = new StringBuffer();
			// The contact starts with "wx:" and the WeChat open id, "qq:" and the QQ uin, or the
			// channel id. It then gets "--page", "--classloader" when one exists, and "--" with
			// the crash summary.
			AppConst.IdentityType type = LoginProxy.getInstance().getIdentityType();
			if (type == AppConst.IdentityType.WX) {
				contactBuffer.append("wx:");
				contactBuffer.append(LoginProxy.getInstance().getWxOpenId());
			} else if (type == AppConst.IdentityType.MOBILEQ) {
				contactBuffer.append("qq:");
				contactBuffer.append(LoginProxy.getInstance().getMobileQUin());
			} else {
				contactBuffer.append(Global.getChannelId());
			}

			contactBuffer.append("--");
			contactBuffer.append(logPage == null ? "" : logPage);

			// Failures while reading the class loader are ignored so the rest of the text is still
			// built.
			try {
				ClassLoader clClassLoader = Thread.currentThread().getContextClassLoader();
				if (clClassLoader != null) {
					contactBuffer.append("--");
					contactBuffer.append(clClassLoader.toString());
				}
			} catch (SecurityException e1) {
			} catch (Exception e2) {
			}
            contactBuffer.append("--").append(CrashExtraInfo.getSummary());
			sBuffer.append("contact:").append(contactBuffer.toString() + "\n");

			sBuffer.append("uuid:").append(Global.getUUID4Crash() + "\n");


			// A createTime that is zero or less is written as the literal 0 instead of a date.
			sBuffer.append("appliationCreateTime:").append(
					((AstApp.createTime > 0) ? DateUtils.formatDate(AstApp.createTime) : 0) + "\n");

			sBuffer.append("crashTime:").append(DateUtils.formatNow() + "\n");

			String max = StorageSizeFormatter.formatSize(Runtime.getRuntime().maxMemory());
			String total = StorageSizeFormatter.formatSize(Runtime.getRuntime().totalMemory());
			String free = StorageSizeFormatter.formatSize(Runtime.getRuntime().freeMemory());
			sBuffer.append("vmMemory:").append("maxMemory=" + max + ", totalMemory=" + total + ", freeMemory=" + free + "\n");

		}


		return sBuffer.toString();
	}

	@Override
	public byte[] a(boolean isMainThread, String thread, String thrName, String crashLog, int dayOffset, long tstamp) {
		return null;
	}

	@Override
	public void a(boolean isMainThread) {
		// do nothing
	}

	@Override
	public boolean a(boolean isMainThread, String thread, String thrName, String crashLog, int dayOffset, long tstamp, String crashType, String exceptionCode, String crashStack) {
		try {
			// Sets the flag when the thread argument equals the OutOfMemoryError class name,
			// ignoring case, or when the crash log contains it. Any Throwable clears the flag, and
			// the method always returns true.
			if (Global.ASSISTANT_DEBUG && !TextUtils.isEmpty(thread)) {
				isOomCrash = (thread != null && thread.equalsIgnoreCase("java.lang.OutOfMemoryError")) ||
						(crashLog != null && crashLog.indexOf("java.lang.OutOfMemoryError") >= 0);
			} else {
				isOomCrash = false;
			}
		} catch (Throwable t) {
			isOomCrash = false;
		}
		return true;
	}

	@Override
	public boolean b(boolean isMainThread) {
		// dump the heap when the crash was an OOM
		try{
			// Errors from the dump are swallowed, and true is returned either way.
			if (isOomCrash) {
				new HeapDumpUtil().dumpHeap();
			}
		}catch (Throwable e){}

		return true;
	}
}
