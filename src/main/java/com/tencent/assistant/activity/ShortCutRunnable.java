package com.tencent.assistant.activity;

import android.content.Context;

/**
 * Captures a context, a package name and two info ids at construction, so that running later calls
 * the ShortCutActivity's openOrInstallPackage with exactly those values.
 */
class ShortCutRunnable implements Runnable {
	
    ShortCutRunnable ( final ShortCutActivity activity, Context context, String pkgName, String infoHeaderId, String infoFooterId  )
    {
        this.activity = activity ;
        this.context = context ;
        this.pkgName = pkgName ;
        this.infoHeaderId = infoHeaderId ;
        this.infoFooterId = infoFooterId ;
    }
    
	@Override
	public void run() {
        activity.openOrInstallPackage ( context, pkgName, infoHeaderId, infoFooterId ) ;
    }

	final ShortCutActivity activity ;
	final Context context ;
	final String pkgName ;
	final String infoHeaderId ;
	final String infoFooterId ;
}
