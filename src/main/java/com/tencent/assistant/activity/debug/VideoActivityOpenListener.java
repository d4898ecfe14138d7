/*
 * Debug click handler that opens VideoActivityV2 by setting its class on an empty intent and
 * starting it from the owning DActivity on each click.
 */
package com.tencent.assistant.activity.debug;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.VideoActivityV2;

class VideoActivityOpenListener implements View.OnClickListener {

	final DActivity activity;
	VideoActivityOpenListener(DActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, VideoActivityV2.class);
		activity.startActivity(intent);
	}

}
