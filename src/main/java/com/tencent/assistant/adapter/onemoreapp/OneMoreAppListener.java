/*
 * Receives the result of a suggested-app fetch and applies it to the row that asked for it. The
 * constructor stores the context, list view and adapter in WeakReferenceCache under fixed keys.
 * onOneMoreAppFinish reads them back and returns early if any is null. Rows are matched by the
 * request id that OneMoreAppHelper.handleItemClick put on the row's nested list tag.
 */
package com.tencent.assistant.adapter.onemoreapp;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.WeakReferenceCache;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class OneMoreAppListener implements AppFetchCallback {
	public OneMoreAppListener(Context context, ListView listView, DownloadStateCallback adapter) {
		cacheViews(context, listView, adapter);
	}
	
	public void cacheViews(Context context, ListView listView, DownloadStateCallback adapter) {
		WeakReferenceCache.put("OMAEDC_CTX", context);
		WeakReferenceCache.put("OMAEDC_LV", listView);
		WeakReferenceCache.put("OMAEDC_ADP", adapter);
	}
	
	@Override
	public void onOneMoreAppFinish(final int requestId, final int resultCode, final ArrayList<SimpleAppModel> appList) {
		ListView listView = (ListView) WeakReferenceCache.get("OMAEDC_LV");
		Context context = (Context) WeakReferenceCache.get("OMAEDC_CTX");
		DownloadStateCallback adapter = (DownloadStateCallback) WeakReferenceCache.get("OMAEDC_ADP");
		if(adapter == null || listView == null || context == null)
			return;
		
		String pageName = null;
		int childCount = listView.getChildCount();
		// Only visible children are scanned, so a response for a row that has scrolled off or been
		// recycled for another request is dropped.
		for(int i = 0; i < childCount; i++) {
			Object objHolder = listView.getChildAt(i).getTag();
			ExpandableItemViews holder = adapter.getItemViews(objHolder);
			TextView statusText = adapter.getTitleView(listView.getChildAt(i).getTag());
			if(null != holder && null != holder.listView) {
				Integer rid = (Integer) holder.listView.getTag();
				if(Global.isDev()) {
					XLog.d("OneMoreApp", "onOneMoreAppFinish.rid from list tag:" + rid + ",callback requestid:" + requestId + ",child count:" + childCount);
				}
				pageName = adapter.getContentId();
				if(rid != null && rid.intValue() == requestId) {
					// A null or empty list with result code 0 collapses the panel. Any other code
					// shows the fail state and posts HideFailRunnable to collapse the panel 3000
					// ms later, if the row still holds this request id.
					if(null == appList || appList.size() <= 0) {
						if (resultCode == 0) {
							if (Global.isDev()) {
								XLog.d("OneMoreApp", "no app back hide one more app,response reqid:" + requestId);
							}
							OneMoreAppHelper.hideOneMoreApp(holder);
						} else {
							if (Global.isDev()) {
								XLog.d("OneMoreApp", "one more app back fail.code:" + resultCode + ",response reqid:" + requestId);
							}

							// 先隐藏原来的提示文字
							if (statusText != null) {
								statusText.setVisibility(View.GONE);
							}
							// 小尾巴显示失败状态，3秒后隐藏
							OneMoreAppHelper.showFailState(context, holder);
							ThreadHandlers.getMainHandler().postDelayed(new HideFailRunnable(this, holder, requestId, statusText, holder), 3000);
						}
						// Returning after the first matching row means one response updates at
						// most one row.
						return;
					}

					if (statusText != null) {
						statusText.setVisibility(View.GONE);
					}
					OneMoreAppHelper.showOneMoreApp(context, holder, appList, pageName);
					if (Global.isDev()) {
						XLog.d("OneMoreApp", "response applist size:" + appList.size() + ",response reqid:" + requestId);
					}
					return;
				}
			}
		}
	}
}
