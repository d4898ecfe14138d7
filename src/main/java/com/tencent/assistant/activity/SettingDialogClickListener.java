/*
 * Applies the tapped dialog item index as the server address setting and then reloads
 * NetworkAccessManager. It then rebuilds the activity's items before notifying the adapter, so the
 * list redraws from the rebuilt items.
 */
package com.tencent.assistant.activity;

import android.content.DialogInterface;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.nac.NetworkAccessManager;

class SettingDialogClickListener implements DialogInterface.OnClickListener {

	SettingDialogClickListener ( final SettingActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsManager.getInstance().setServerAddress(which);
		NetworkAccessManager.getInstance().reload();
		activity.refreshItems();
		activity.adapter.notifyDataSetChanged();
	}

	final SettingActivity activity ;
}
