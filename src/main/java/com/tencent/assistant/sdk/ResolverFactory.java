/*
 * Decodes raw IPC bytes and picks a resolver by the head's cmdId: 6 gives QueryLoginInfoResolver
 * and 7 gives QueryLoginStateResolver. It returns null for undecodable data, a missing head or any
 * other command, so callers must check.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

import com.tencent.assistant.sdk.param.IpcPacketCodec;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;

public class ResolverFactory {
	public static BaseResolver createResolver(Context context, byte[] data,
			String key) {
		BaseResolver resolver = null;
		IPCRequest ipcRequest = IpcPacketCodec.decodeRequest(data);
		if (ipcRequest != null) {
			IPCHead head = ipcRequest.getHead();
			if (head != null) {
				switch (head.cmdId) {
				case 6:
					resolver = new QueryLoginInfoResolver(context, ipcRequest);

					break;
				case 7:
					resolver = new QueryLoginStateResolver(context, ipcRequest);

					break;
				default:
					break;
				}
			}

		}

		return resolver;
	}
	
   
}
