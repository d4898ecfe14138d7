/*
 * Receives the message text of type-1 notify entries that NotifyPromptEngine routes by type.
 */
package com.tencent.assistant.module;

public interface NotifyHandler {
	void onMessage(String data);
}
