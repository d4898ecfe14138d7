/*
 * Lists the app updates that the user chose to ignore, inside an UpdateIgnoreListView added to a
 * container at creation. Five event codes from the app's event dispatcher are subscribed in
 * onCreate and removed in onDestroy. Each of those events reloads the list, refreshes the title,
 * pushes the updatable-app count to QubeManager and closes the adapter's popup. updateTitle shows
 * the ignored count as a subtitle, and once it reaches zero starts UpdateListActivity instead.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.UpdateIgnoreListView;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class UpdateIgnoreListActivity extends BaseActivity implements UIEventListener {

	private Context context;
	private SecondNavigationTitleViewV5 titleView;
	private RelativeLayout container;
	private NormalErrorRecommendPage errorPage;
	private LoadingView loadingView;
	private AstApp		app;	
	private UpdateIgnoreListView listView;

	private StatUpdateManageAction statAction = null;
	private String pushInfo = null;
	
	public UpdateIgnoreListActivity(){
		super();
		// The context is set at construction and later used to build the list view and the intent
		// in updateTitle.
		context = this;
	}
	@Override
	public int getDefaultPageTag() {
		return 2047;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903081);
		initViews();
		// app is assigned inside initViews, so listener registration has to come after initViews.
		app.getEventDispatcher().addUIEventListener(1016, this);
		app.getEventDispatcher().addUIEventListener(1018, this);
		app.getEventDispatcher().addUIEventListener(1019, this);
		app.getEventDispatcher().addUIEventListener(1020, this);
		app.getEventDispatcher().addUIEventListener(1013, this);
	}
	
	private void initViews()
	{
		statAction = new StatUpdateManageAction();
		app = AstApp.getApp();
		titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
		container = (RelativeLayout) findViewById(2131165373);
		errorPage = (NormalErrorRecommendPage) findViewById(2131165397);
		loadingView = (LoadingView) findViewById(2131165291);
		titleView.setShareMode(false);
		titleView.setActivity(this);
		titleView.showDownloadCenter();
		titleView.hideTip();
		
		errorPage.setErrorType(10);
		// The loading view is hidden only when ignored updates exist; with none it keeps its
		// layout visibility.
		if(AppModelHelper.getIgnoredUpdateCount(false)>0)
			loadingView.setVisibility(View.GONE);
		
		listView = new UpdateIgnoreListView(context, statAction);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// pushInfo stays null when there are no extras or no such key, and is passed to
			// initData unchanged.
			pushInfo = bundle.getString("pushToUpdate");
		}
		listView.initData(pushInfo);
		
		container.addView(listView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because updateTitle can start UpdateListActivity, a resume with no ignored updates left
		// leaves this page.
		updateTitle();
		listView.notifyChange();
		titleView.resumeDownload();
	}
	
	@Override
	protected void onPause() {
		// The adapter's popup is closed before the base class pauses.
		listView.mUpdateIgnoreListAdapter.dismissPopup();
		super.onPause();
		titleView.pauseDownload();
	}
	
	@Override
	protected void onDestroy() {
		// Removes the same five codes registered in onCreate, then releases the adapter before the
		// base class is destroyed.
		app.getEventDispatcher().removeUIEventListener(1016, this);
		app.getEventDispatcher().removeUIEventListener(1018, this);
		app.getEventDispatcher().removeUIEventListener(1019, this);
		app.getEventDispatcher().removeUIEventListener(1020, this);
		app.getEventDispatcher().removeUIEventListener(1013, this);
		listView.mUpdateIgnoreListAdapter.release();
		super.onDestroy();
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
	        case 1013:
	        case 1016:
	        case 1018:
	        case 1019:
	    	case 1020:
	    	// All five codes take this one branch; any other code is ignored.
	    	listView.refreshData();
	    	updateTitle();
	    	// The count sent to QubeManager is the updatable count, not the ignored count shown in
	    	// the title.
	    	int updateCount = AppModelHelper.getUpdatableCount();
	    	QubeManager.getInstance().setAppUpdateNum(updateCount);
	    	listView.mUpdateIgnoreListAdapter.dismissPopup();
	    	break;
		}
	}
	
	/**
	 * Called on every resume and every event. When no ignored updates remain, it starts
	 * UpdateListActivity, which is single-task, so this activity above it is closed.
	 */
	public void updateTitle(){
		int ignoreSize = AppModelHelper.getIgnoredUpdateCount(false);	
		if(ignoreSize>0){
			titleView.setTitle(getResources().getString(2131361847));
			titleView.setSubtitle("(" + ignoreSize + ")");
		}else{
			Intent intent = new Intent(context, UpdateListActivity.class);
			context.startActivity(intent);
		}
	}
}
