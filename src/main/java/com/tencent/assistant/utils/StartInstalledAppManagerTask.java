/*
 * Opens InstalledAppManagerActivity from the current activity, passing tagIndex as
 * preActivityTagName and flag under pageCallFromInstall. With no current activity it does nothing.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.activity.InstalledAppManagerActivity;

final class StartInstalledAppManagerTask implements Runnable {

	final int tagIndex;
	final boolean flag;

	StartInstalledAppManagerTask(int tagIndex, boolean flag) {
		this.tagIndex = tagIndex;
		this.flag = flag;
	}

	@Override
	public void run() {
		Context context = AstApp.getCurrentActivity();
		if(context != null){
			Intent it = new Intent(context,InstalledAppManagerActivity.class);
			it.putExtra("preActivityTagName", tagIndex);
			it.putExtra(ExtraKeys.pageCallFromInstall, flag);
			// setFlags replaces all other intent flags rather than adding to them.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
}
