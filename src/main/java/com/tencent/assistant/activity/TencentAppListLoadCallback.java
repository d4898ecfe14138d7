/*
 * Receives app-list page results and updates the list or error page. A pageStatus of 0 means data
 * arrived: head data replaces the adapter contents and a later page appends to them. The list is
 * shown if the adapter then has items, and error page 10 is shown otherwise. Any other status
 * shows an error page for a failed first load, or just ends the pull-to-refresh for a failed later
 * page.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.List;

class TencentAppListLoadCallback implements AppListCallback {
	
    TencentAppListLoadCallback(TencentAppListActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onDataResult(int taskId, int pageStatus, boolean hasGotHeadData,
			List<SimpleAppModel> modelList, List<TagGroup> tagGroupList) {
		// In both adapter calls the first argument is true when the data model reports no next
		// page, for example on the last page.
		if (pageStatus == 0) {
		    if(modelList != null && activity.adapter != null) {
		        if (hasGotHeadData) {
		            activity.adapter.setData(!activity.dataModel.hasNextPage(), modelList);
		        } else {
		            activity.adapter.appendData(!activity.dataModel.hasNextPage(), modelList, true);
		        }
		    }
		    if (activity.adapter.getCount() > 0) {
		        activity.showListView();
		        activity.listView.onRefreshComplete(activity.dataModel.hasNextPage(), true);
		    } else {
		        activity.showErrorPage(10);
		    }
		} else {
			// A failed first load shows error page 30 for status -800 and page 20 for any other
			// failure. A failed later page keeps the items already shown and passes false to
			// onRefreshComplete.
			if (hasGotHeadData) {
			    if(-800 == pageStatus) {
			        activity.showErrorPage(30);
			    } else {
                    activity.showErrorPage(20);
			    }
            } else {
			    activity.listView.onRefreshComplete(activity.dataModel.hasNextPage(), false);
            }
		}

	}
	
    final TencentAppListActivity activity ;
}
