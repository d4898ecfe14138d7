/*
 * Opens the detail screen for an app tapped in the search-match list. It first reports the click
 * through the adapter with the row position. It then starts the activity with the app model, a
 * StatInfo holding the scene code, app id and search keyword, and the previous page tag when the
 * context is a BaseActivity.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;

class SearchMatchClickListener implements View.OnClickListener {
	final SimpleAppModel model;
	final SearchMatchAdapter adapter;
	SearchMatchClickListener(SearchMatchAdapter adapter, SimpleAppModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		int position = 0;
		try {
			// A missing or non-Integer tag throws and is caught, so position stays 0 for the
			// report.
			position = (Integer)v.getTag(R.id.tag_item_position);
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		adapter.reportExposure(model, position, "01", 200, SearchMatchAdapter.appViewType);
		Intent intent = new Intent(adapter.context, AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", model);
        StatInfo statInfo = new StatInfo();
        statInfo.sourceScene = 200703;
        statInfo.appId = model.appId;
        statInfo.extraData = adapter.keyword;
        intent.putExtra("statInfo", statInfo);
        // The previous page tag is added only when the context is a BaseActivity.
        if (adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getDefaultPageTag());
        }
        adapter.context.startActivity(intent);
	}
}
