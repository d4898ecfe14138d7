/*
 * Empty implementations of both QuickEntranceListener methods, so a subclass can override only
 * one. NotifyPromptEngine holds listeners weakly, so an instance must stay referenced elsewhere.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.QuickEntranceNotify;

import java.util.ArrayList;

public class QuickEntranceListenerAdapter implements QuickEntranceListener {

	@Override
	public void onRefresh() {
	}

	@Override
	public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> quickEntranceList) {
	}
}
