/*
 * Forwards each view-invalidate message to the adapter's handleInvalidate, so the adapter decides
 * how to refresh; the handler holds nothing but the adapter reference.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

class DownloadInfoInvalidateHandler extends ViewInvalidateMessageHandler {
	final DownloadInfoMultiAdapter adapter;

	DownloadInfoInvalidateHandler(DownloadInfoMultiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(ViewInvalidateMessage message) {
		this.adapter.handleInvalidate(message);
	}
}
