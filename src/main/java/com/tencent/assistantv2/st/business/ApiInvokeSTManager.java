/*
 * Queues JCE request structs for storage. postInvoke wraps each struct in an ApiInvokeTask and
 * posts it to a handler thread with a 50 ms delay. That thread is created on first use and shared
 * through a static field, and getHandler is synchronized so two first callers cannot create it
 * twice.
 */
package com.tencent.assistantv2.st.business;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.ThreadHandlers;

public class ApiInvokeSTManager extends BaseSTManagerV2{

	private static ApiInvokeSTManager instance;
	private static Handler handler = null;
	
	public ApiInvokeSTManager(){	
	}
	
	public synchronized static ApiInvokeSTManager getInstance(){
		if(instance == null){
			instance = new ApiInvokeSTManager();
		}
		return instance;
	}
	
	@Override
	public byte getSTType() {
		return 18;
	}

	@Override
	public void flush() {
	}
	
	public void postInvoke(JceStruct req){
	    getHandler().postDelayed(new ApiInvokeTask(this, req), 50);
	}
	
	private synchronized Handler getHandler() {
		if(handler == null){
			handler = ThreadHandlers.createThreadHandler("ApiInvokingHandler");
		}
		return handler;
	}

}
