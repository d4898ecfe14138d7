package com.tencent.assistant.activity;

import android.view.View;

/**
 * Keeps a SelfUpdateActivity reference, but its onClick body is empty, so clicks routed here take
 * no action.
 */
class SelfUpdateClickListener implements View.OnClickListener {

	SelfUpdateClickListener ( final SelfUpdateActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
	}

	final SelfUpdateActivity activity ;
}
