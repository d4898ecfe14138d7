/*
 * Expands the download list when tapped: the row's more layout is hidden, the adapter is marked
 * expanded, its display lists are rebuilt and the view is refreshed.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class HideViewClickListener extends OnTMAParamClickListener {
	final DownloadInfoMultiAdapter adapter;
	final BaseItemViewHolder holder;

	HideViewClickListener(DownloadInfoMultiAdapter adapter, BaseItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onTMAClick(View view) {
		this.holder.moreLayout.setVisibility(View.GONE);

		this.adapter.expanded = true;

		// Rebuilding comes before notifyDataSetChanged so the refresh draws the rebuilt lists.
		this.adapter.rebuildDisplayLists();
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public STInfoV2 getStInfo() {
		// Statistics use a new STInfoV2 for the context with action 200 and status "13".
		STInfoV2 stInfo = STInfoBuilder.buildSTInfo(adapter.context, 200);
		stInfo.status = "13";
		return stInfo;
	}
}
