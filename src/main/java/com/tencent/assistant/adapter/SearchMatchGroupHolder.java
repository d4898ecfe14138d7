/*
 * Holds a search-match group header's title and arrow views with their adapter.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchMatchGroupHolder {
    final SearchMatchAdapter adapter;
    
	TextView titleView;
	ImageView arrowView;
	
	SearchMatchGroupHolder(SearchMatchAdapter adapter){
		this.adapter = adapter;
	}
}
