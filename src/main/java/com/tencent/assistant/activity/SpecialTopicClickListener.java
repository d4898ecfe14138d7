/*
 * Retries loading the topic list only when the error page reports state 20: it shows loading and
 * then refreshes the first page with argument 3; any other state ignores the click.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicClickListener implements View.OnClickListener {

	SpecialTopicClickListener ( final SpecailTopicActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.errorPage.getCurrentState() == 20) {
			activity.showLoading();
			activity.topicModel.refreshFirstPage(3);
		}
	}

	final SpecailTopicActivity activity ;
}
