/*
 * Fetches the startup runnable from AstApp and runs it synchronously on the current thread.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

class SplashStartAppRunnable implements Runnable {

	SplashStartAppRunnable ( final SplashActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void run()
	{
		AstApp.getStartupRunnable ().run () ;
	}

	final SplashActivity activity ;
}
