/*
 * Click handler on the FAQ screen that opens HelperFeedbackActivity. It builds the intent with the
 * FAQ activity's stored context and starts it from that activity.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class HelperFaqFeedbackClickListener implements View.OnClickListener {
	final HelperFAQActivity activity;
	
	HelperFaqFeedbackClickListener(HelperFAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity.context, HelperFeedbackActivity.class);
		this.activity.startActivity(intent);
	}
}
