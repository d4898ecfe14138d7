/*
 * On a quick-entrance refresh, compares two saved version values with the owning hot-words engine.
 * When they do not match, it asks the engine to request its data again.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.SettingsManager;

class HotWordsRefreshListener extends QuickEntranceListenerAdapter {
	final AppSearchHotWordsEngine owner;

	HotWordsRefreshListener(AppSearchHotWordsEngine appSearchHotWordsEngine) {
		super();
		owner = appSearchHotWordsEngine;
	}

	@Override
	public void onRefresh() {
		long savedExplicitVersion = SettingsManager.getInstance().getUnionData((byte) 14);
		long savedSearchVersion = SettingsManager.getInstance().getUnionData((byte) 13);
		if (owner.isVersionMismatch(savedExplicitVersion, savedSearchVersion)) {
			// The engine's own current versions are sent, not the saved ones just read.
			owner.sendRequest(owner.explicitVersion, owner.searchVersion);
		}
	}

}
