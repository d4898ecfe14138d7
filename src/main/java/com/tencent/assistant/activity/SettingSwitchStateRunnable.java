/*
 * Captures one settings item, its view, position and switch holder, so that running later forwards
 * a switch change to the activity's adapter, keyed by the item's id.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.adapter.SwitchItemHolder;
import com.tencent.assistantv2.model.ItemElement;

class SettingSwitchStateRunnable implements Runnable {

	SettingSwitchStateRunnable ( final SettingActivity activity, ItemElement element, View view, int position, SwitchItemHolder holder )
	{
		this.activity = activity ;
		this.element = element ;
		this.view = view ;
		this.position = position ;
		this.adapter = holder ;
	}
	
	@Override
	public void run() {
		// The switch state is read from the holder when run executes, not when the runnable was
		// built.
		activity.adapter.onSwitchStateChanged(element.id, view, position,adapter.switchButton.getSwitchState()) ;
	}

	final SettingActivity activity ;
	final ItemElement element ;
	final View view ;
	final int position ;
	final SwitchItemHolder adapter ;
}
