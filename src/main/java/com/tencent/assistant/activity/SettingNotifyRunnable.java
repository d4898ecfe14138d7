package com.tencent.assistant.activity;

/**
 * Tells the settings adapter its data changed, and skips the call when the adapter is still null.
 */
class SettingNotifyRunnable implements Runnable {

	SettingNotifyRunnable ( final SettingActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void run()
	{
        if ( activity.adapter != null ) 
            activity.adapter.notifyDataSetChanged() ;
	}

	final SettingActivity activity ;
}
