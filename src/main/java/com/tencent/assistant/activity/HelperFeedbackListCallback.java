/*
 * Receives loaded feedback pages. When ret is 0 and there is data, a page marked isLast replaces
 * the adapter's contents and any other page is appended; either way the bottom view is shown.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.protocol.jce.Feedback;

import java.util.ArrayList;

class HelperFeedbackListCallback implements FeedbackCallback {
	final HelperFeedbackActivity activity;
	
	HelperFeedbackListCallback(HelperFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeedbackListLoaded(int ret, boolean isLast, boolean flag, ArrayList<Feedback> data) {
		if (ret == 0) {
			if (data.size() > 0) {
				// 从后台请求到数据
				if (isLast) {
					activity.adapter.setFeedbacks(data);
				} else {
					activity.adapter.addFeedbacks(data);
				}
				activity.bottomView.setVisibility(View.VISIBLE);
			} else if (data.size() <= 0) {
				activity.bottomView.setVisibility(View.GONE);
			}
		}
	}
}
