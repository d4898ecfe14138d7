/*
 * Mutable holder for one queued send: its requests, decoder, callback, retry count, and the
 * priority and sequence that TaskPriorityComparator orders by.
 */
package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.ProtocolDecoder;

import java.util.ArrayList;
import java.util.List;

public class SendTask {
	public int priority = 0;// 任务优先级
	public long sequence = 0;// 任务序列号
	public int retryCount = 0;
	public boolean finished = false;
	public List<Integer> ids = new ArrayList<Integer>();
	public List<JceStruct> requests;
	public ProtocolDecoder decoder;
	public RequestCallback callback;
}
