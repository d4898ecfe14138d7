/*
 * Shows a paged list of apps for the category id and title read from the launching intent,
 * switching between a loading view, the list and an error page with a retry button. initViews
 * creates an AppListEngine and an AppAdapter over the engine's page model, then refreshAppList
 * either shows what that model already holds or starts a background request. The data callback is
 * registered with the engine only between onResume and onPause. Each "get more" refresh from the
 * list asks the engine for its next page.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class TencentAppListActivity extends BaseActivity implements ITXRefreshListViewListener
{

	TXGetMoreListView listView;
	/** 加载中View */
	LoadingView loadingView;
	NormalErrorRecommendPage errorPage;
	/**
	 * 标题栏
	 */
	private SecondNavigationTitleViewV5 titleView;
	AppListEngine dataModel;
	AppAdapter adapter;
	/**
	 * Stays 0 when the intent has no extras; it is handed to the adapter as a request parameter.
	 */
	private long categoryId = 0;
	/**
	 * Bundle.getString returns null for a missing key, so the title can end up null as well as
	 * empty.
	 */
	private String titleName = "";
	
	private ApkResCallback apkResCallback = new TencentAppListApkCallback(this);
	
	private AppListCallback dataCallback = new TencentAppListLoadCallback(this);

	private View.OnClickListener retryClickListener = new TencentAppListClickListener(this);

	@Override
	public int getDefaultPageTag()
	{
		return 200506;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130903124);
		readIntentExtras();
		initViews();
	}

	/**
	 * Extract all the key values from the Intent object.
	 */
	void readIntentExtras(){
	    Intent intent = getIntent();
	    Bundle bundle = intent.getExtras();
	    if (bundle != null){
	    	categoryId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
	    	titleName = bundle.getString("activityTitleName");
	    }
	}
	
	/**
	 * Initialize all the fields in the activity.
	 */
	private void initViews()
	{
		loadingView = (LoadingView) findViewById(2131165291);
		// The loading view starts visible and the list starts hidden, until showListView swaps
		// them.
		loadingView.setVisibility(View.VISIBLE);
		
		errorPage = (NormalErrorRecommendPage) findViewById(2131165397);
		errorPage.setButtonClickListener(retryClickListener);
		
		titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
		titleView.setTitle(titleName);
		titleView.setActivity(this);
		titleView.showDownloadCenter();
		
		dataModel = new AppListEngine(-10, 20);
		
		listView = (TXGetMoreListView) findViewById(2131165677);
		listView.setVisibility(View.GONE);//first , hide this listview
		
		// The adapter reads the engine's page model, so pages the engine loads become the
		// adapter's rows.
		adapter = new AppAdapter(this, listView, dataModel.getPageModel(), true);
		adapter.setRequestParams(getDefaultPageTag(), categoryId, "03_");
		
        // Add empty space above the list
        ImageView imgView = new ImageView(this);
		int h = DisplayUtils.dipToPx(this, 4.0F);// 4dp in pixels
	    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
	    imgView.setLayoutParams(lp);
	    imgView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	    // The 4dp transparent header is added before setAdapter, which older Android versions
	    // require for header views.
	    listView.addHeaderView(imgView);
	    
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setRefreshListViewListener(this);

		refreshAppList();
	}

	public void refreshAppList()
	{
		// When the page model already holds items they are shown at once without a request;
		// otherwise a background request starts and the loading view stays up.
		if (adapter.getCount() > 0)
		{
			showListView();
			adapter.notifyDataSetChanged();
		}
		else
		{
			dataModel.requestInBackground();
		}
		// Runs in both branches, telling the list whether the engine has a further page.
		listView.onRefreshComplete(dataModel.hasNextPage(), true);
	}

	@Override
	protected void onPause()
	{
		// dataCallback is registered only between onResume and onPause.
		dataModel.unregister(dataCallback);
		super.onPause();
		ApkResourceManager.getInstance().unRegisterApkResCallback(apkResCallback);
		titleView.pauseDownload();
	}

	@Override
	protected void onResume()
	{
		dataModel.register(dataCallback);
		// Rows are rebound on every resume.
		adapter.notifyDataSetChanged();
		super.onResume();
		ApkResourceManager.getInstance().registerApkResCallback(apkResCallback);
		titleView.resumeDownload();
	}

	@Override
	protected void onDestroy()
	{
		// Both fields are cleared before super.onDestroy, so nothing may use dataModel or listView
		// after destruction.
		dataModel = null;
		listView = null;
		super.onDestroy();
	}


	final void showListView()
	{
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	final void showErrorPage(int errorType)
	{
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	@Override
	public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState refreshState)
	{
		// refreshState is ignored; every get-more event requests the next page.
		dataModel.loadNextPage();
	}

}
