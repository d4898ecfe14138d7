/*
 * Primary condition for self-update whose screen check passes with the screen off when the config
 * allows OPTION_DOWNLOAD_PRIMARY, that is when bit 2 of options is clear; the Wi-Fi, battery and
 * reliable-Wi-Fi checks are inherited unchanged.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;

public class SelfUpdatePrimaryCondition extends PrimaryCondition {

	public SelfUpdatePrimaryCondition(AbstractWiseDownload owner) {
		super(owner);
	}
	@Override
	public boolean checkScreenCondition() {//screen off condition can be ignored
		boolean allowScreenOff = false;
		if (config != null) {
			allowScreenOff = WiseDownloadHelper.isOptionAllowed(config, WiseDownloadHelper.OPTION_DOWNLOAD_PRIMARY);
		}
		boolean screenOn = allowScreenOff || isScreenOn();
		if (!screenOn) {
			setResultCode(CONDITION_RESULT_CODE.FAIL_PRIMARY_SCREEN);
		}
		return screenOn;
	}
}
