/*
 * Runnable that carries one caller to its notifier and, when run, has that notifier broadcast the
 * caller to the registered callbacks.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.module.callback.CallbackHelper;

class CallbackDispatchTask implements Runnable
{

	final CallbackNotifier owner;
    final CallbackHelper.Caller caller;
	
	CallbackDispatchTask(CallbackNotifier owner, CallbackHelper.Caller caller)
	{
		this.owner = owner;
		this.caller = caller;
	}

	public void run()
	{
		owner.notifyCallbacks(caller);
	}
}
