/*
 * Click listener that makes its RankNormalListPage load the first page on any click, whatever view
 * was clicked.
 */
package com.tencent.assistantv2.component;

import android.view.View;

class FirstPageClickListener implements android.view.View.OnClickListener {
	final RankNormalListPage page;

	FirstPageClickListener(RankNormalListPage ranknormallistpage) {
		super();
		page = ranknormallistpage;
	}

	public void onClick(View view) {
		page.loadFirstPage();
	}
}
