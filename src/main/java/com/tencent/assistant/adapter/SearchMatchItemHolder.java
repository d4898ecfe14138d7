/*
 * Pairs an item holder and a header holder with the adapter for one row.
 */
package com.tencent.assistant.adapter;

class SearchMatchItemHolder {
    final SearchMatchAdapter adapter;
    
    SearchMatchViewHolder itemHolder;
    SearchMatchGroupHolder headerHolder;
	
	SearchMatchItemHolder(SearchMatchAdapter adapter) {
		this.adapter = adapter;
	}
}
