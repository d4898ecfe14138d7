package com.tencent.assistant.activity;

/**
 * Notifies the activity's adapter, reached through the callback, only when the adapter exists and
 * the activity is not finishing.
 */
class TencentAppListRefreshRunnable implements Runnable {

	TencentAppListRefreshRunnable ( TencentAppListApkCallback callback )
	{
		this.callback = callback ;
	}
	
	@Override
	public void run()
	{
		if(callback.activity.adapter!=null&&!callback.activity.isFinishing())
			callback.activity.adapter.notifyDataSetChanged();
	}
    
    final TencentAppListApkCallback callback ;
}
