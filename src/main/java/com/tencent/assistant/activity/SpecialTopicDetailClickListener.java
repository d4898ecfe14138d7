package com.tencent.assistant.activity;

import android.view.View;

class SpecialTopicDetailClickListener implements View.OnClickListener {

	SpecialTopicDetailClickListener ( final SpecailTopicDetailActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
    public void onClick ( View v ) {  // 失败页面点击
        // Reloads only when the error page is in state 20. This reload call takes no argument,
        // unlike the topic list's refreshFirstPage(3).
        if (activity.errorPage.getCurrentState() == 20) {
            activity.showLoading() ;
            activity.topicDetailModel.reload();
        }
    }

	final SpecailTopicDetailActivity activity ;
}
