/*
 * Opens ApkMgrActivity from the current activity. It marks the call as coming from download and
 * passes time under fileSizeToDownload and tagIndex as preActivityTagName. With no current
 * activity it does nothing.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.activity.ApkMgrActivity;

final class StartApkMgrTask implements Runnable {

	final long time;
	final int tagIndex;

	StartApkMgrTask(long time, int tagIndex) {
		this.time = time;
		this.tagIndex = tagIndex;
	}

	@Override
	public void run() {
		Context context = AstApp.getCurrentActivity();
		if(context != null){
			Intent intent = new Intent(context, ApkMgrActivity.class);
			intent.putExtra(ExtraKeys.pageCallFromDownload, true);
			intent.putExtra(ExtraKeys.fileSizeToDownload, time);
			intent.putExtra("preActivityTagName", tagIndex);
			context.startActivity(intent);
		}
	}
}
