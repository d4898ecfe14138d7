/*
 * Runnable that carries one Intent to PhoneStatusReceiver.handleIntent on the handler thread.
 */
package com.tencent.assistant.receiver;

import android.content.Intent;

class ReceiverTask implements Runnable {
	
	final PhoneStatusReceiver receiver;
	final Intent intent;

	ReceiverTask(PhoneStatusReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		receiver.handleIntent(intent);
	}

}
