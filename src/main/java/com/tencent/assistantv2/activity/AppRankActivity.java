/*
 * Shows a ranking list screen: a title bar with a download center above an AppRankListPage backed
 * by an AppListEngine. onCreate first finds and sets up the views in readIntentExtras.
 * getUiHandler then builds the engine and adapter, registers them with the page and starts the
 * first load. The adapter's UI events and the title bar's download status follow onResume and
 * onPause.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Bundle;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.component.AppRankListPage;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class AppRankActivity extends BaseActivity {

	private Context context;
	private SecondNavigationTitleViewV5 titleView;
	private AppRankListPage rankListPage;
	private RankNormalListAdapter rankAdapter;

	/**
	 * 当Activity第一次被创建的时候会调用此函数。
	 * @param savedInstance
	 */
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		context = this;
		setContentView(R.layout.app_rank_activity_layout);
		this.readIntentExtras();
		// Must follow readIntentExtras, since getUiHandler uses rankListPage, which is found
		// there.
		this.getUiHandler();
	}

	/**
	 * UI初始化
	 */
	private void readIntentExtras() {
		titleView = (SecondNavigationTitleViewV5) findViewById(R.id.app_rank_title_view);
		titleView.setShareMode(false);
		titleView.setActivity(this);
		titleView.setTitle(getString(R.string.app_title_rank));
		titleView.showDownloadCenter();
		rankListPage = (AppRankListPage) findViewById(R.id.app_rank_list_page);
	}

	private void getUiHandler() {

	    // The engine arguments are fixed, and the engine's page model is the data the adapter
	    // shows.
	    AppListEngine rankEngine = new AppListEngine(-1L, 2, (short) 30);
        rankAdapter = new RankNormalListAdapter(context, rankListPage, rankEngine.getPageModel());
        rankAdapter.setListType(RankNormalListAdapter.ListType.LISTTYPEGAMESORT);
        rankAdapter.setCompact(false);
        // The engine is registered with the page before the adapter is set and refreshData starts
        // loading.
        rankListPage.registerModule(rankEngine);
        rankListPage.setAdapter(rankAdapter);
        rankListPage.refreshData();
        rankAdapter.registerUIEvents();
	}

	@Override
    protected void onPause() {
        super.onPause();
        // Events registered in getUiHandler are dropped while the activity is paused and
        // registered again in onResume.
        if(rankAdapter != null)
        	rankAdapter.unregisterUIEvents();
        titleView.pauseDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(rankAdapter != null)
        	rankAdapter.registerUIEvents();
        titleView.resumeDownload();
    }

    @Override
    public int getDefaultPageTag() {
        return 200502;
    }

}
