/*
 * Snapshot of the last dispatched download state for one ticket, with its time in milliseconds;
 * notifyFlag is true only for records written by the throttled progress path.
 */
package com.tencent.assistant.sdk;

import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;

/**
 * 通知时间回调记录类
 */
public class BroadcastRecord {
	final SDKIPCBroadcaster broadcaster;
	public boolean notifyFlag;
	public DownloadState state;
	public long timestamp;

	public BroadcastRecord(SDKIPCBroadcaster broadcaster, DownloadState state,
			long timestamp, boolean notifyFlag) {
		this.broadcaster = broadcaster;
		this.notifyFlag = false;
		this.state = state;
		this.timestamp = timestamp;
		this.notifyFlag = notifyFlag;
	}
}
