/*
 * Configures the smart list for the search page: it reports its page type, uses a fixed stat
 * prefix and builds stat records whose slot code depends on the row's layout. The base adapter
 * calls buildStInfo from getView for each ordinary data row. Exposure checking by tab is off here
 * and scene matching is on, so a row's exposure is reported only when its record's scene equals
 * the adapter's scene.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class SearchPageListAdapter extends SmartListAdapter
{
	public SearchPageListAdapter(Context context, View listView, AppListPageModel requestInfo){
		super(context, listView, requestInfo);
	}

	@Override
	protected SmartListType getListType() {
		return SmartListType.SearchPage;
	}

	@Override
	protected String getPagePrefix(int position) {
		return "07";
	}
	
	@Override
	public STInfoV2 buildStInfo(int position, SearchResultItem data, int searchId,
			AppDownloadState downloadState) {
		if (data == null)
			return null;
		String slot = "07";
		String extraData = getPageTag();
		int viewType = getItemViewType(position);
		switch (SmartItemType.values()[viewType]) {
		case VIDEO_RICH:
			slot = "08";
			if (data.videoModel != null) {				
				extraData = extraData + ";" + data.videoModel.id;
			}
			break;
		case VIDEO_NORMAL:
			slot = "12";
			if (data.videoModel != null) {				
				extraData = extraData + ";" + data.videoModel.id;
			}
			break;
		// App rows pick slot 06 when the app has recommend text and at least one picture, 05 with
		// text but no pictures, and 07 without text; for example, non-empty text with an empty
		// picture list gives 05.
		case NORMAL:
		case NORMAL_NO_REASON:
			if (data.appModel != null) {
				if(!TextUtils.isEmpty(data.appModel.recommendText)){
					if(data.appModel.pictureList != null && data.appModel.pictureList.size() > 0)
					{
						slot="06";
					}else{
						slot="05";
					}
				}else{
					slot="07";
				}
				// The app id is appended only when the row has an app model.
				extraData = extraData + ";" + data.appModel.appId;
			}
			break;
		case EBOOK_RICH:
			slot = "09";
			if (data.ebookModel != null) {
				extraData = extraData + ";" + data.ebookModel.id;
			}
			break;
		case EBOOK_NORMAL:
			slot = "13";
			if (data.ebookModel != null) {
				extraData = extraData + ";" + data.ebookModel.id;
			}
			break;
		// Other layouts, such as COMPETITIVE or NORMAL_LIST, keep slot 07 and the bare page tag as
		// extra data.
		default:
			break;
		}

		slot = STInfoUtils.appendIndex(slot, position);

		STInfoV2 st = STInfoBuilder.buildSTInfo(getContext(), data.appModel, slot, searchId, null);
		st.extraData = extraData;
		// The searchId argument only reaches the builder; the record's searchId is then replaced
		// by the list's request id, or by -1 when no request info is set.
		st.searchId = getRequestId();

		return st;
	}
	
	@Override
	public boolean shouldReportExposure()
	{
		return false; 
	}
	
	@Override
	public boolean requiresSceneMatch()
	{
		return true; 
	}

}
