/*
 * Callbacks NotifyPromptEngine invokes on its weakly held listeners: onRefresh after cached union
 * data changes, and onQuickEntranceChanged with each batch of type-2 prompts.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.QuickEntranceNotify;

import java.util.ArrayList;

public interface QuickEntranceListener {

	public void onRefresh();

	public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> quickEntranceList);

}
