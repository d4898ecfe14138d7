/*
 * Delayed task from CustomizeListMessageHandler that calls setHeaderState(true, true) on its list
 * view 200 ms after the header was hidden.
 */
package com.tencent.assistantv2.component;

class RefreshRunnable implements Runnable {
	final CustomizeListMessageHandler owner;

	RefreshRunnable(CustomizeListMessageHandler customizelistmessagehandler) {
		super();
		owner = customizelistmessagehandler;
	}

	public void run() {
		owner.listView.setHeaderState(true, true);
	}
}
