/*
 * Sends a single request that stores a read mark for a book, and setReadMark returns the id from
 * send. Both completion hooks have empty bodies, so callers learn nothing of the outcome through
 * this class.
 */
package com.tencent.assistantv2.home;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.SetBookReadMarkRequest;

public class SetBookReadMarkEngine extends BaseEngine<ActionCallback> {

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct req, JceStruct rsp) {

	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode, JceStruct req,
			JceStruct rsp) {

	}
	
	public int setReadMark(String bookId,int readMark) {
		SetBookReadMarkRequest req = new SetBookReadMarkRequest();
		req.bookId= bookId  ;
		req.readMark=readMark ; 
		return send(req);
	}

}
