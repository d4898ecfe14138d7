/*
 * Delayed task that ends a failed-load display. When it runs, it acts only if the row's nested
 * list still carries the same request id; it then shows statusText again and collapses the row
 * through OneMoreAppHelper.hideOneMoreApp.
 */
package com.tencent.assistant.adapter.onemoreapp;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;

class HideFailRunnable implements Runnable {
	// 创建该任务的回调
	final OneMoreAppListener listener;

	// 用来校验requestid的视图
	final ExpandableItemViews holder;

	// 要校验的requestid 防止ui错乱
	final int requestId;

	// 要显示的提示型文字
	final TextView statusText;

	// 要隐藏的视图
	final ExpandableItemViews temp;

	HideFailRunnable(OneMoreAppListener owner, ExpandableItemViews h, int r,
			TextView t, ExpandableItemViews t2) {
		listener = owner;
		holder = h;
		requestId = r;
		statusText = t;
		temp = t2;
	}

	@Override
	public void run() {
		if (holder != null) {
			// hideOneMoreApp and a newer click both replace this tag, so a stale task finds null
			// or a different id and does nothing.
			Integer rid = (Integer) holder.listView.getTag();
			if (rid != null && rid.intValue() == requestId) {
				if (Global.isDev()) {
					XLog.d("OneMoreApp", "do fail hide.reqid:" + requestId
							+ ",response reqid:" + requestId);
				}
				if (statusText != null) {
					statusText.setVisibility(View.VISIBLE);
				}
				OneMoreAppHelper.hideOneMoreApp(temp);
			}
		}
	}
}
