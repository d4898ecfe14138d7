/*
 * Deferred state refresh for one package on a download button.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.AppConst;

class DownloadStateTask implements Runnable {

	final DownloadButton button;
	
	final String packageName;
	final AppConst.AppState state;
	
	DownloadStateTask(DownloadButton button, String packageName, AppConst.AppState state){
		this.button = button;
		this.packageName = packageName;
		this.state = state;
	}
	
	@Override
	public void run() {
		String pName = button.getPackageName();
		// The state is applied only if the button's current package name equals the one captured
		// when the task was made; a null name never matches.
		if (pName != null && pName.equals(packageName)) {
			button.refreshState(state);
		}
	}

}
