/*
 * Each row tap toggles that position's selection in the adapter and then updates the download
 * button. The toggle comes first, so the button reflects the new selection.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

class StartPopWindowItemClickListener implements AdapterView.OnItemClickListener {

	StartPopWindowItemClickListener ( final StartPopWindowActivity activity )
	{
		this.activity = activity ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.adapter.toggleSelection(position) ;
		
		activity.updateDownloadButton() ;
	}

	final StartPopWindowActivity activity ;
}
