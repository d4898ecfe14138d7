/*
 * Checks that storage can hold the pending self-update download plus a configured margin. The byte
 * count always comes from WiseDownloadFacade.getSelfUpdateSize, whatever the owner, and
 * requiredSpaceMb is copied from the owner's config by updateConfig.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

public class SpaceCondition extends ThresholdCondition {

	private int requiredSpaceMb;

	public SpaceCondition(AbstractWiseDownload owner) {
		updateConfig(owner);
	}

	@Override
	public void updateConfig(AbstractWiseDownload owner) {
		if (owner != null) {
			AutoDownloadCfg config = owner.getConfig(); 
			if (config != null) {
				requiredSpaceMb = config.requiredSpaceMb;
			}
		}
	}

	@Override
	public boolean check() {
		setResultCode(CONDITION_RESULT_CODE.OK);
		return checkSpaceAvailable();
	}

	private boolean checkSpaceAvailable() {
		boolean available = false;
		long prefreeSpace = WiseDownloadFacade.getSelfUpdateSize();
		// Zero pending bytes means no self-update task can start, so check fails with
		// FAIL_OTHER_NO_APP. Otherwise the margin is turned into bytes, e.g. 50 MB becomes
		// 52,428,800, and added to the pending bytes before asking hasSpaceFor.
		if (prefreeSpace == 0) {
			available = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_NO_APP);
		} else {
			int requiredCacheSpace = requiredSpaceMb * 1048576;
			available = hasSpaceFor(prefreeSpace + requiredCacheSpace);
			if (!available) {
				setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_SPACE);
			}
		}
		return available;
	}

	public boolean hasEnoughSpace() {
		boolean available = false;
		long prefreeSpace = WiseDownloadFacade.getSelfUpdateSize();
		// Unlike check, nothing pending counts as enough space here.
		if (prefreeSpace == 0) {
			available = true; 
		} else {
			int requiredCacheSpace = requiredSpaceMb * 1048576;
			available = hasSpaceFor(prefreeSpace + requiredCacheSpace);
		}
		return available;
	}

	public boolean hasSelfUpdateDownload() {
		boolean has = WiseDownloadFacade.getSelfUpdateSize() != 0;
		return has;
	}
	
}
