/*
 * Reports a click statistic for the tapped category item and its position, then forwards the click
 * to the view's listener if one is set.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.view.View;

import com.tencent.assistant.adapter.CategoryItemInfo;

class CategoryClickListener implements View.OnClickListener {

	final CommonCategoryView categoryView;
	
	CategoryClickListener(CommonCategoryView view){
		this.categoryView = view;
	}
	
	@Override
	public void onClick(View v) {
		CategoryItemInfo item = (CategoryItemInfo) v
				.getTag(R.id.tag_report_info);

		// A missing or non-Integer position tag throws during the cast; the error is printed and
		// pos stays 0.
		int pos = 0;
		try {
			pos = (Integer) v
					.getTag(R.id.tag_position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		categoryView.reportStat(item, pos, 200);

		if (categoryView.clickListener != null)
			categoryView.clickListener.onClick(v);

	}

}
