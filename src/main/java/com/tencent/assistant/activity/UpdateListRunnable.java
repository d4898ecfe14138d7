package com.tencent.assistant.activity;

class UpdateListRunnable implements Runnable
{
	UpdateListRunnable ( final UpdateListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void run()
	{
		// Shows the one-time wise-download tip once the list is up.
		activity.showUpdateTipDialog() ;
	}

	final UpdateListActivity activity ;
}
