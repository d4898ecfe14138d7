/*
 * Keeps a floating group title pinned over an expandable list as it scrolls. Each scroll finds the
 * group row at the top of the list and copies that group's name into the header. It shows the
 * header only while that group is expanded. It then shifts the header's top margin so it slides
 * with the scroll.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tencent.assistant.model.AppGroupInfo;

class GroupListScrollListener implements AbsListView.OnScrollListener {
	final GroupListActivity activity;
	
	GroupListScrollListener(GroupListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The first call only looks up the header and attaches its click listener, then returns;
		// positioning starts on the next scroll event.
		if(activity.headerView == null || activity.listView == null){
			activity.headerView = (RelativeLayout) activity.findViewById(R.id.header_layout);
			activity.headerView.setOnClickListener(new GroupListHeaderClickListener(this));
			return;
		}
		
		if(firstVisibleItem==0){
			activity.headerView.setVisibility(View.GONE);
		}
		// touchPositon is the row just above the scroll offset; pos is the row at the list's top
		// edge.
		int touchPositon = activity.listView.pointToPosition(0, activity.getScrollOffset()-10);
		int pos = activity.listView.pointToPosition(0, 0);
		long pPos = 0;
		if (pos != AdapterView.INVALID_POSITION) {
			pPos = activity.listView.getExpandableListPosition(pos);
			int childPos = ExpandableListView.getPackedPositionChild(pPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pPos);
			// A group row is at the top. Its height becomes touchY, or 100 when its view cannot be
			// found.
			if (childPos == AdapterView.INVALID_POSITION) {
				View groupView = activity.listView.getExpandChildAt(pos- activity.listView.getFirstVisiblePosition());
				if(groupView == null){
					activity.touchY = 100;
				}else{
					activity.touchY = groupView.getHeight();
				}
			}
			
			// touchY is still 0 until a group row has been measured, so nothing is positioned
			// before then.
			if(activity.touchY == 0) return;
			if (activity.groupCount > 0) {
				activity.expandedGroup = groupPos;
				AppGroupInfo groupInfo = (AppGroupInfo) activity.adapter.getGroup(groupPos);
	            if(groupInfo!=null){
	            	activity.headerText.setText(groupInfo.getGroupName());
	            }
	            if(activity.expandedGroup == groupPos && activity.listView.isGroupExpanded(groupPos)){
	            	activity.headerView.setVisibility(View.VISIBLE);
	            }else{
	            	activity.headerView.setVisibility(View.GONE);
	            }
			}
			// 如果没有分组，隐藏这个title
			if (activity.groupCount == 0) {
				activity.headerView.setVisibility(View.GONE);
			}
		}
		// 让悬浮的title跟随滚动
		if(activity.expandedGroup!= -1){
			// pPos stays 0 when no row is at the top. A packed value of 0 is also the first
			// group's own row.
			if(pPos==0&&touchPositon == 0){
				activity.headerView.setVisibility(View.GONE);
			}else{
				int top = activity.getScrollOffset();
				ViewGroup.MarginLayoutParams lay = (ViewGroup.MarginLayoutParams) activity.headerView
						.getLayoutParams();
				// Example: touchY 60 and scroll offset 20 give topMargin -40, which moves the
				// header 40 px up.
				lay.topMargin = -(activity.touchY - top);
				activity.headerView.setLayoutParams(lay);
			}
		}
	}
}
