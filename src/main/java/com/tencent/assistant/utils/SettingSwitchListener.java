/*
 * Switch listener that stores the checked state as the continue-download setting;
 * DismissAndExitListener reads that setting to choose between moving to the background and
 * exiting.
 */
package com.tencent.assistant.utils;

import android.widget.CompoundButton;

import com.tencent.assistant.SettingsManager;

final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

	SettingSwitchListener() {
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			SettingsManager.getInstance().setExistContinueDownload(true);
		} else {
			SettingsManager.getInstance().setExistContinueDownload(false);
		}
	}
}
