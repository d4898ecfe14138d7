/*
 * Runnable that applies one numbered switch through SettingsManager when run: 0 setShowThumbnail,
 * 1 setWiseSwitchEnabled for UPDATE, 2 setRequestAutoDelPackage, 3 setSoftwareUpdatePrompt, 4
 * setRecommendMessagePushPrompt; any other number does nothing. The numbering matches
 * WiseSwitchUtil.getWiseSwitch.
 */
package com.tencent.assistant;

import com.tencent.assistant.AppConst.WISE_DOWNLOAD_SWITCH_TYPE;

final class WiseSwitchSetTask implements Runnable {
	final int type;
	final boolean value;

	WiseSwitchSetTask(int type, boolean value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public void run() {
		switch (type) {
			case 0:
				SettingsManager.getInstance().setShowThumbnail(value);
				break;
			case 1:
				SettingsManager.getInstance().setWiseSwitchEnabled(
						WISE_DOWNLOAD_SWITCH_TYPE.UPDATE, value);
				break;
			case 2:
				SettingsManager.getInstance().setRequestAutoDelPackage(value);
				break;
			case 3:
				SettingsManager.getInstance().setSoftwareUpdatePrompt(value);
				break;
			case 4:
				SettingsManager.getInstance().setRecommendMessagePushPrompt(
						value);
				break;
			default:
				break;
		}
	}
}
