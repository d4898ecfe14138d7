/*
 * Caches the views of one search-match app row, including the icon, name, badge, download button,
 * info view and description, so the adapter does not look them up again when a row is recycled.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;

class SearchMatchViewHolder {
    final SearchMatchAdapter adapter;
    
	ImageView icon;
	TextView nameView;
	ImageView badgeView;
	DownloadButton downloadButton;
	TXAppIconView appIconView;

	ListItemInfoView infoView;
	TextView descriptionView;
	
	SearchMatchViewHolder(SearchMatchAdapter adapter){
		this.adapter = adapter;
	}
}
