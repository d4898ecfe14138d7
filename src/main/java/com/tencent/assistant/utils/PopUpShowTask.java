/*
 * Runnable posted to the main handler; it shows the chosen popup with the checking task's context
 * and page id.
 */
package com.tencent.assistant.utils;

import com.tencent.assistant.protocol.jce.PopUpInfo;

class PopUpShowTask implements Runnable {
	
	final PopUpCheckTask parentTask;
	final PopUpInfo popUpInfo;

	PopUpShowTask(PopUpCheckTask task, PopUpInfo info) {
		parentTask = task;
		popUpInfo = info;
	}

	@Override
	public void run() {
		PopUpManager.showPopUp(parentTask.context, popUpInfo, parentTask.activityPageId);
	}
	
}
