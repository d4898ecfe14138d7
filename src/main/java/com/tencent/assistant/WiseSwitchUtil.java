/*
 * Reads and writes five SettingsManager switches by index 0 to 4, the same mapping
 * WiseSwitchSetTask uses. getWiseSwitch reads synchronously and returns false for any other index;
 * setWiseSwitch runs a WiseSwitchSetTask on a TemporaryThreadManager thread, so an immediate read
 * may still see the old value.
 */
package com.tencent.assistant;

import com.tencent.assistant.AppConst.WISE_DOWNLOAD_SWITCH_TYPE;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class WiseSwitchUtil {
	public static boolean getWiseSwitch(int i) {
		boolean z = false;
		switch (i) {
			case 0:
				z = SettingsManager.getInstance().isShowThumbnail();
				break;
			case 1:
				z = SettingsManager.getInstance().isWiseSwitchEnabled(
						WISE_DOWNLOAD_SWITCH_TYPE.UPDATE);
				break;
			case 2:
				z = SettingsManager.getInstance().isRequestAutoDelPackage();
				break;
			case 3:
				z = SettingsManager.getInstance().isSoftwareUpdatePrompt();
				break;
			case 4:
				z = SettingsManager.getInstance()
						.isRecommendMessagePushPrompt();
				break;
		}
		return z;
	}

	public static void setWiseSwitch(int i, boolean z) {
		TemporaryThreadManager.get().start(
				new WiseSwitchSetTask(i, z));
	}
}
