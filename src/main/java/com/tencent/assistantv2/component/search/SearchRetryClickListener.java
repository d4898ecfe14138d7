/*
 * Click handler that reruns a result page's search. It puts the page back into its loading state
 * and, when a keyword and a search engine are both present, searches again with the page's report
 * id.
 */
package com.tencent.assistantv2.component.search;

import android.text.TextUtils;
import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
	final ISearchResultPageBase base;
	SearchRetryClickListener(ISearchResultPageBase base) {
		super();
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.prepareSearch();
		if(!TextUtils.isEmpty(base.searchKeyword)
				&& base.searchEngine != null) {
			base.searchEngine.search(base.searchKeyword, base.pageReportId);
		}
	}

}
