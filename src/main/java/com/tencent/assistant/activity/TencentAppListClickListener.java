package com.tencent.assistant.activity;

import android.view.View;

class TencentAppListClickListener implements View.OnClickListener {

	TencentAppListClickListener ( final TencentAppListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
        // The loader replaces the error page, and the list is requested again with the intent extras re-read.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.errorPage.setVisibility(View.GONE);
        activity.readIntentExtras();
        activity.refreshAppList();
    }

	final TencentAppListActivity activity ;
}
