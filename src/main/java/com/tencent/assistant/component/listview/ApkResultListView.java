/*
 * Hosts an animated expandable list of local APK files, grouped by integer keys and backed by an
 * ApkResultAdapter created during construction. Changes to the adapter's data, either refreshing
 * groups or removing selected APKs, are posted to the HandlerUtils handler and followed by
 * notifyDataSetChanged. deleteItem animates away the adapter's first selected row with a height
 * collapse, and the caller's listener decides what follows.
 */
package com.tencent.assistant.component.listview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.ApkResultAdapter;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.downloadsdk.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.Map;

public class ApkResultListView extends RelativeLayout
{

	View rootView;
	AnimationExpandableListView listView; 
	public ApkResultAdapter adapter;
	RelativeLayout emptyLayout = null;
	TextView headerView = null;
	TextView footerView = null;
	
	
	/**
	 * Set once from the adapter in initView and not updated by later refreshes.
	 */
	int groupCount = 0;
	private ListViewScrollListener scrollListener;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The group that getFirstGroupTop compares against; -1 matches no group.
	 */
	int selectedGroup = -1;
	int scrollOffset;
	
	public ApkResultListView(Context context)
	{
		this(context,null);
	}
	public ApkResultListView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		// The scroll listener is created before initView, which attaches it to the list.
		scrollListener = new ApkResultScrollListener(this);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}
	
	/**
	 * Requires at least one selected position, since it reads index 0 of the adapter's selection;
	 * the deletion cascades into a height collapse.
	 */
	public void deleteItem(AnimationExpandableListView.ItemAnimatorLisenter listener)
	{
		Pair<Integer, Integer> firstPair = (Pair<Integer, Integer>) adapter.getSelectedPositions().get(0);
		listView.delete(firstPair.first.intValue(),firstPair.second.intValue(), true,  listener);
	}
	
	public AnimationExpandableListView getAnimationListView()
	{
		return listView;
	}
	
	public ApkResultAdapter getAdapter()
	{
		return adapter;
	}
	

	private void initView()
	{
		rootView = inflater.inflate(2130903089, this);
		
		listView = (AnimationExpandableListView) rootView.findViewById(2131165362);
		
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setChildDivider(null);
		listView.setSelector(2130838184);
		listView.setOnScrollListener(scrollListener);
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id)
			{
				// Returning false leaves group clicks to the list's default handling.
				return false;
			}
			
		});
		// 初始化ListView适配器
		adapter = new ApkResultAdapter(context,listView);
		
		listView.setAdapter(adapter);
		
		groupCount = adapter.getGroupCount();
		
		headerView = (TextView) rootView.findViewById(2131165343);
		footerView = (TextView) rootView.findViewById(2131165484);

	}
	
	

	/**
	 * Starts from scrollOffset and looks up the flat row at that height; if no row is there (-1),
	 * scrollOffset is returned as is. If the row belongs to a group other than selectedGroup, that
	 * row's top is returned instead, or 100 when its view cannot be found.
	 */
	final int getFirstGroupTop()
	{
		int y = scrollOffset;
		int childPositon = listView.pointToPosition(0, (int)scrollOffset);
		if(childPositon !=-1){
			long packedPosition = listView.getExpandableListPosition(childPositon);
			if(ExpandableListView.getPackedPositionGroup(packedPosition)!=this.selectedGroup){
				View view = listView.getExpandChildAt(childPositon-listView.getFirstVisiblePosition());
				y = view!=null? view.getTop():100;
			}
				
		}
		
		return y;
	}
	
	final void expandAllGroups()
	{
		
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			
			listView.expandGroup(i);
			
			
		}
	}
	
	/**
	 * ListView刷新
	 */
	public void refreshData(final Map<Integer, ArrayList<LocalApkInfo>> hashMap, final boolean broadcastFlag,final boolean keepExpendStatus)
	{
		// Runs later on the HandlerUtils handler; with keepExpendStatus false, every group is
		// expanded after the new groups are set.
		HandlerUtils.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				adapter.setGroups(hashMap,keepExpendStatus);
				if(!keepExpendStatus)
					expandAllGroups();
				
				adapter.notifyDataSetChanged();
			}
			
		});
		
	}
	
	/**
	 * 把选中的项删除
	 * 
	 * @return void
	 */
	public void deleteAllSelectedItems()
	{

		HandlerUtils.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				adapter.removeSelectedApks();
				adapter.notifyDataSetChanged();
			}
			
		});

		
	}
	public void deleteSelectItems()
	{
		
	}

	public void setApkHandleToAdapter(Handler apkListHandler) {
		adapter.handler = apkListHandler;
		
	}
	public void setApkChildListenerToAdapter(ExpandableListView.OnChildClickListener apklistitemListener) {
		listView.setOnChildClickListener(apklistitemListener);
		
	}
	
	/**
	 * Returns "-1" when no adapter exists; otherwise the adapter builds the slot id for that row.
	 */
	public String getListSlotId(int groupPos, int childPos)
	{
		if( adapter != null )
		{
			return adapter.buildRowSlotId(groupPos, childPos);
		}
		return "-1";
	}

}
