/*
 * Holds one search result row, which may carry a list of apps, a single app, a video, an ebook or
 * a smart-card summary, along with a title, an int type and a status. hasAppInfo and hasReason
 * read the single app model to decide what the row has to show.
 */
package com.tencent.assistant.model;

import android.text.TextUtils;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistantv2.model.SimpleEbookModel;
import com.tencent.assistantv2.model.SimpleVideoModel;

import java.util.List;

/**
 * 搜索结果中的某一个结果，用于列表填充
 *
 */
public class SearchResultItem {

	public List<SimpleAppModel> appList;
	public SimpleAppModel appModel;
	public SimpleVideoModel videoModel; // 视频
	public SimpleEbookModel ebookModel; // 电子书（小说书籍）
	public SmartCardBaseModel appSummary;
	
	public String title;//标题文案
	
	public int type = 0;
	
	/**
	 * 1 is the default, and both constructors keep it. hasAppInfo returns false for any other
	 * value.
	 */
	public int status = 1;
	
	public SearchResultItem(){}
	public SearchResultItem(SimpleAppModel appModel){
		this.appModel = appModel;
		status = 1;
	}
	
	public int getType() {
		return type;
	}
	
	public List<SimpleAppModel> getAppList(){
		return appList;
	}
	
	public SimpleAppModel getAppModel(){
		return appModel;
	}
	
	public SimpleVideoModel getVideoModel() {
		return videoModel;
	}
	
	public SimpleEbookModel getEbookModel(){
		return ebookModel;
	}
	
	public SmartCardBaseModel getAppSummary(){
		return appSummary;
	}

	public boolean hasAppInfo(){
		// Needs status 1, an app, and either a short description or a recommendation cache with a
		// nonzero count. For example, an empty shortDesc with getCount() 0 gives false.
		return status == 1 &&  appModel != null &&
				(!TextUtils.isEmpty(appModel.shortDesc) || (appModel.recommendHtml != null && appModel.recommendHtml.getCount() != 0));
	}

	/** The app row carries a recommendation reason to show. */
	public boolean hasReason() {
		return appModel != null && !android.text.TextUtils.isEmpty(appModel.recommendReason);
	}
}
