/*
 * Static entry points that hand a request, its callback and its decoder to the
 * ProtocolSecurityManager singleton, and cancel by the same request id; the int that sendRequest
 * returns is whatever that manager returns.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.security.ProtocolSecurityManager;
import com.tencent.assistant.protocol.security.RequestCallback;

import java.util.List;

public class ProtocolBridge {

	public static int sendRequest(int reqId, List<JceStruct> sendBody,
			RequestCallback callback, ProtocolDecoder decoder){
		
		return ProtocolSecurityManager.getInstance().sendRequest(reqId, sendBody, callback, decoder);
		
	}
	
	public static void cancelRequest(int reqId) {

		ProtocolSecurityManager.getInstance().cancel(reqId);
	}
}
