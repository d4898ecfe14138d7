/*
 * Receives a ready batch of SendTask objects in one call.
 */
package com.tencent.assistant.protocol.security;

import java.util.List;

public interface BatchListener {
	public abstract void onBatchReady(List<SendTask> tasks);
}
