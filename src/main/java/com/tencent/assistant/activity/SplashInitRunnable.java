/*
 * Runs SourceCheckManager's local source scan on whichever thread executes this runnable.
 */
package com.tencent.assistant.activity;

import com.tencent.assistantv2.manager.SourceCheckManager;

class SplashInitRunnable implements Runnable {

	SplashInitRunnable ( final SplashActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void run()
	{
		SourceCheckManager.scanLocalSources();
	}

	final SplashActivity activity ;
}
