/*
 * Passes when the owner's switch state, read at construction or by updateConfig, is on; a null
 * owner leaves it off, and check sets no result code.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;

public class SwitchCondition extends ThresholdCondition {

	private boolean switchEnabled;

	public SwitchCondition(AbstractWiseDownload owner) {
		updateConfig(owner);
	}

	@Override
	public void updateConfig(AbstractWiseDownload owner) {
		if (owner != null) {
			switchEnabled = owner.getSwitchState();
		}
	}

	@Override
	public boolean check() {
		return switchEnabled;
	}

}
