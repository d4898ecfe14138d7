/*
 * Video variant of the result page. It keeps SearchResultPageBase's layout and search flow and
 * changes only the page type, to 6, and the statistics id, to 2007013, the VIDEO tab's id.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;

public class SearchResultVideoPage extends SearchResultPageBase {
	protected final String tag = "SearchResultVideoPage";

	public SearchResultVideoPage(Context context) {
		this(context, null);
	}

	public SearchResultVideoPage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchResultVideoPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getPageType() {
		return 6;
	}

	@Override
	public int getStatId() {
		return 2007013;
	}

}
