package com.tencent.assistant.activity;

import android.view.View;

class TencentAppListClickListener implements View.OnClickListener {

	TencentAppListClickListener ( final TencentAppListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
        // The loader is shown before the intent extras are re-read to reload.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.readIntentExtras();
    }

	final TencentAppListActivity activity ;
}
