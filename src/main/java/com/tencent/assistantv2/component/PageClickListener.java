/*
 * Click listener that reloads the customize list page's stored range, reading rangeStart and
 * rangeEnd at click time.
 */
package com.tencent.assistantv2.component;

import android.view.View;

class PageClickListener implements android.view.View.OnClickListener {
	final RankCustomizeListPage page;

	PageClickListener(RankCustomizeListPage rankcustomizelistpage) {
		super();
		page = rankcustomizelistpage;
	}

	public void onClick(View view) {
		page.loadRange(page.rangeStart, page.rangeEnd);
	}
}
