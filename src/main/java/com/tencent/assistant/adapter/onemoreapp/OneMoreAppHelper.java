/*
 * Drives an inline panel of suggested apps under list rows, tracked by the state field of
 * ExpandableItemViews: 0 hidden, 1 failed, 2 showing a list, 3 loading. handleItemClick collapses
 * other rows and starts a request, tagging the row with the request id and app key.
 * OneMoreAppListener later calls showOneMoreApp or showFailState, and refreshItem replays the
 * stored state when a row is rebound.
 */
package com.tencent.assistant.adapter.onemoreapp;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.adapter.OneMoreAdapter;
import com.tencent.assistant.manager.ConfigApplier;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.OneMoreAppEngine;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class OneMoreAppHelper {

	public static void refreshItem(Context context, ListView listView,
			DownloadStateCallback adapter, Object tag, SimpleAppModel model,
			int position) {
		if (listView == null || adapter == null || tag == null)
			return;

		ExpandableItemViews holder = adapter.getWrappedItemViews(tag);
		adapter.getWrappedTitleView(tag);
		if (holder == null)
			return;

		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition() + 1;
		String pkgName = (String) holder.packageTagView.getTag();

		// The stored panel state is dropped when the position is outside the widened window or the
		// stored app key differs from the model's, meaning the recycled view belonged to another
		// app. With first 3 and last 7 the window is 3 to 8, so position 8 keeps its state and
		// position 9 is reset. A null stored key skips the key check.
		if (firstVisible != lastVisible
				&& (position < firstVisible
						|| position > lastVisible || (pkgName != null && (model == null || !pkgName.equals(model
																					.getAppKey()))))) {
			holder.pendingModel = null;
			holder.state = 0;
			holder.packageTagView.setTag(null);
		}

		// State 2 restores the expanded views and refreshes the existing nested adapter instead of
		// building a new one.
		if (holder.state == 2) {
			holder.spinnerView.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.GONE);
			holder.packageTagView.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.listView.setVisibility(View.VISIBLE);

			BaseAdapter ltAdapter = (BaseAdapter) holder.listView.getAdapter();
			if (ltAdapter != null) {
				ltAdapter.notifyDataSetChanged();
			}
		} else if (holder.state == 3) {
			showLoadingState(context, holder);
		} else if (holder.state == 1) {
			showFailState(context, holder);
		} else if (holder.state == 0) {
			hideOneMoreApp(holder);
		}
	}

	public static boolean handleItemClick(Context context, SimpleAppModel model,
			ListView listView, DownloadStateCallback callback, View view,
			boolean checked) {
		boolean toInstalled;
		boolean clicksameitem = false;
		if (null == listView) {
			return clicksameitem;
		}

		// The panel opens only for a checked click when the config extra oneMoreApp equals 1.
		// Otherwise the method only runs the collapse loop below.
		int oneMoreApp = ConfigApplier.getInstance().getExtraInt("oneMoreApp",
				0);
		toInstalled = (checked && oneMoreApp == 1) ? true : false;
		int childCount = listView.getChildCount();
		View currView = view;
		for (int i = 0; i < childCount; i++) {

			View child = listView.getChildAt(i);
			ExpandableItemViews subHolder = callback.getItemViews(child
					.getTag());

			// 遍历当前可是item中的oneapp view 如果不属于重复点击事件则隐藏
			if (null != subHolder) {
				XLog.d("OneMoreApp",
						"show click item = " + child + " holder = " + subHolder);
				// The clicked row stays open only if it already shows a list and the feature is
				// on. Every other visible row not in state 0 is collapsed, including the clicked
				// one in any other case.
				if (child == currView
						&& subHolder.state == 2 && toInstalled) {
					clicksameitem = true;
				} else if (subHolder.state != 0) {
					OneMoreAppHelper.hideOneMoreApp(subHolder);
				}
			}
		}

		if (toInstalled) {
			// 点击任务时遍历目前可见界面 如果被点击的item不是已经加载过应用列表的item 则处理点击
			if (clicksameitem == false && view != null) {
				View child = view;
				ExpandableItemViews subHolder = callback.getItemViews(child
						.getTag());
				XLog.d("OneMoreApp",
						"click item = " + child + "  holder = " + subHolder);
				if (null != subHolder && null != model) {
					// The returned id goes on the nested list's tag so OneMoreAppListener and
					// HideFailRunnable can match the response to this row. The app key goes on the
					// package tag for refreshItem's recycle check.
					int requestId = OneMoreAppEngine.getInstance()
							.requestOneMoreApp(1, model.appId);
					subHolder.listView.setTag(Integer.valueOf(requestId));
					subHolder.packageTagView.setTag(model.getAppKey());
					showLoadingState(context, subHolder);
					return true;
				}
			}

		}
		// False covers a null listView, a second click on an open row, the feature being off, and
		// a missing view, holder or model; true only means a request was sent.
		return false;
	}

	public static void showOneMoreApp(Context context,

	ExpandableItemViews holder, ArrayList<SimpleAppModel> models,
			String pageName) {
		holder.packageTagView.setVisibility(View.VISIBLE);
		OneMoreAdapter adapter = new OneMoreAdapter(context, holder.listView,
				models);
		adapter.setContentId(pageName);

		holder.listView.setAdapter(adapter);
		holder.listView.setVisibility(View.VISIBLE);
		holder.titleLayout.setVisibility(View.VISIBLE);
		holder.statusLayout.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.spinnerView.setVisibility(View.GONE);

		holder.state = 2;
		XLog.d("OneMoreApp", "show : holder = " + holder);
	}

	public static void hideOneMoreApp(ExpandableItemViews holder) {
		// Clearing the list tag makes any later response, or any pending HideFailRunnable for this
		// row, fail its request id check.
		holder.listView.setAdapter(null);
		holder.listView.setTag(null);
		holder.titleLayout.setVisibility(View.GONE);
		holder.statusLayout.setVisibility(View.GONE);
		holder.spinnerView.setVisibility(View.GONE);
		holder.packageTagView.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.GONE);

		holder.state = 0;
		holder.pendingModel = null;
	}

	public static void showLoadingState(Context context,
			ExpandableItemViews holder) {
		holder.titleLayout.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.packageTagView.setVisibility(View.VISIBLE);
		holder.statusText.setVisibility(View.VISIBLE);
		holder.statusText.setText(context.getResources().getString(
				R.string.oneMoreAPPLoading));
		holder.actionButton.setVisibility(View.GONE);

		holder.statusLayout.setVisibility(View.VISIBLE);
		holder.actionLayout.setVisibility(View.VISIBLE);
		holder.spinnerView.setVisibility(View.GONE);

		holder.state = 3;
	}

	public static void showFailState(Context context,
			ExpandableItemViews holder) {
		// The list tag is left unchanged here, so the delayed HideFailRunnable can still match the
		// request.
		holder.titleLayout.setVisibility(View.GONE);
		holder.statusLayout.setVisibility(View.VISIBLE);
		holder.packageTagView.setVisibility(View.VISIBLE);
		holder.statusText.setVisibility(View.VISIBLE);
		holder.statusText.setText(context.getResources().getString(
				R.string.oneMoreAPPfail));
		holder.actionButton.setVisibility(View.VISIBLE);

		holder.actionLayout.setVisibility(View.GONE);

		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.state = 1;
	}
}
