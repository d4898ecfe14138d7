package com.tencent.assistant.activity;

import android.view.View;

class TencentAppListClickListener implements View.OnClickListener {

	TencentAppListClickListener ( final TencentAppListActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
        // 0 is View.VISIBLE. The loader is shown before the intent extras are re-read to reload.
        activity.loadingView.setVisibility(0);
        activity.readIntentExtras();
    }

	final TencentAppListActivity activity ;
}
