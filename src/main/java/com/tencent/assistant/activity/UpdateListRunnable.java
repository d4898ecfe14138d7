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
		// Refreshes the update list when run.
		activity.refreshUpdateList() ;
	}

	final UpdateListActivity activity ;
}
