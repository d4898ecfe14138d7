/*
 * Receives storage mount and unmount notifications from SdCardListenerRegistry.
 */
package com.tencent.assistant.manager;

public interface SdCardListener {
	void onMounted();
	void onUnmounted();
}
