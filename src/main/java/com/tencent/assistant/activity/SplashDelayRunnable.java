/*
 * Enters main only if the splash is shown and the activity is not paused; otherwise this run does
 * nothing.
 */
package com.tencent.assistant.activity;

class SplashDelayRunnable implements Runnable {

	SplashDelayRunnable ( final SplashActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		 if (activity.isSplashShown && !activity.isPaused) {
	            activity.enterMain();
	      }
	}

	final SplashActivity activity ;
}
