/*
 * Lists, page by page, the apps that share one tag. The tag id, name, app id and package name are
 * read from the intent before super.onCreate, and the first page is requested from
 * GetAppFromTagEngine. The loading view shows until onGetAppFromTagFinished replies. Each
 * successful reply converts card items into app models, hands them to the adapter and advances
 * offset. A pull past the end of the list requests the next range from that offset.
 * showContentState switches between the loading view, the list and the error page.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.AppExtraInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.engine.GetAppFromTagEngine;
import com.tencent.assistantv2.model.callback.GetAppFromTagCallback;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 显示同一标签下的应用
 *
 */
public class ShowSameTagAppsActivity extends BaseActivity implements ITXRefreshListViewListener, GetAppFromTagCallback {

	/**
	 * Returned as this page's tag and passed into the adapter's request parameters.
	 */
	private static int PAGE_ID = 200807;
	
	/**
	 * A request spans offset to offset + 29, and offset then moves by 30: the first page asks for
	 * 0 to 29, the next for 30 to 59.
	 */
	static int PAGE_SIZE = 29;
	
	private SecondNavigationTitleViewV5 titleView;
	
	//请求引擎
	GetAppFromTagEngine requestEngine;
	
	/**
     * tag名称，用于显示
     */
    String tagName;

    /**
     * tag的id
     */
    String tagId;
    
    /**
     * 应用id
     */
    String tagAppId;
    String tagPkgName;
	
	/**
	 * 数据加载起始位置
	 */
	int offset  = 0;

	/**
	 * 显示数据的列表
	 */
	private TXGetMoreListView listView;
	private AppAdapter appAdapter;
	private ArrayList<SimpleAppModel> appList;
	private LoadingView loadingView;
	private NormalErrorRecommendPage errorPage;
	
	/**
	 * Scene code given to the adapter along with the page tag.
	 */
	private String sceneCode = "04";

	/**
	 * Static bridge to the private state switch for other classes in this package.
	 */
	static void doShowContentState(ShowSameTagAppsActivity activity, boolean isLoadOver, boolean hasData) {
		activity.showContentState(isLoadOver, hasData);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent extras are read before anything else, so tagName is already set when initViews
		// titles the page.
		launchSelfUpdateIfNeeded();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ishowsametagapps);
		initViews();
		//1.请求
		requestEngine = new GetAppFromTagEngine();
		requestEngine.register(this);
		if (tagAppId != null && tagPkgName != null) {
		    // tag_app_id must parse as a long here, or Long.parseLong throws. Without both app id
		    // and package, placeholder id 1 and package "1" are sent.
		    requestEngine.sendRequest(tagId, tagName, Long.parseLong(tagAppId), tagPkgName, offset,
		            offset + PAGE_SIZE);
		} else {
		    requestEngine.sendRequest(tagId, tagName, 1L, "1", offset, offset + PAGE_SIZE);
		}

		//2.loading状态显示
		showContentState(false, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		titleView.resumeDownload();
		appAdapter.notifyDataSetChanged();
	}
	
	//显示是否有数据或者是否出错等状态
	private void showContentState(boolean isLoadOver, boolean hasData)
	{
		//显示加载完成的界面
		if(isLoadOver)
		{
			// INVISIBLE keeps the hidden views' layout space.
			loadingView.setVisibility(View.INVISIBLE);
			if(hasData)
			{
				listView.setVisibility(View.VISIBLE);
				errorPage.setVisibility(View.INVISIBLE);
			}
			else
			{
				listView.setVisibility(View.INVISIBLE);
				errorPage.setVisibility(View.VISIBLE);
			}
		}
		//显示加载中的界面
		else
		{
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			errorPage.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		titleView.pauseDownload();
	}
	
	@Override
	protected void onDestroy() {
		requestEngine.unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void reportStInfo() {
		StatReporter.reportSTInfo(readIntentExtras());
	}
	
	STInfoV2 readIntentExtras()
    {
		STInfoV2 stInfo = buildStInfo();
        // This page identifies the tag through the content id and its name through extra data; the
        // slot stays -1.
        stInfo.slotId = "-1";
        stInfo.appId = StringUtils.parseLong(tagAppId);
        stInfo.packageName = tagPkgName;
        stInfo.contentId = STInfoUtils.buildContentId(STCommonInfo.ContentIdType.DETAILAPPTAG, tagId);
        stInfo.extraData = tagName;
        return stInfo;
    }

    @Override
    public int getDefaultPageTag() {
        return PAGE_ID;
    }
	
	private void launchSelfUpdateIfNeeded() {
		//读取标签数据
		Intent intent = this.getIntent();
        
        this.tagId = intent.getStringExtra("tag_id");
        this.tagName = intent.getStringExtra("tag_name");
        this.tagAppId = intent.getStringExtra("tag_app_id");
        this.tagPkgName = intent.getStringExtra("tag_pkg_name");
      
	}

	private View.OnClickListener retryListener = new ShowSameTagAppsClickListener(this);
	
	private void initViews() {
		//标题区域
		titleView = (SecondNavigationTitleViewV5)findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(tagName);
		titleView.showDownloadCenter();
		
		listView = (TXGetMoreListView)this.findViewById(R.id.applist);
		//列表顶部留白
        ImageView header = new ImageView(this);
        // A 6 dp transparent header adds space above the first row.
        AbsListView.LayoutParams iparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DisplayUtils.dipToPx(this, 6f));
        header.setLayoutParams(iparams);
        header.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.addHeaderView(header);
		//初始化listview
		AppListPageModel appListPageModel = new AppListPageModel();
		// appList is still null here; rows arrive later through setData in the request callback.
		appListPageModel.setAppList(appList);
		appAdapter = new AppAdapter(this,listView, appListPageModel);
		appAdapter.setRequestParams(getDefaultPageTag(), 0L, sceneCode);
		listView.setAdapter(appAdapter);
		listView.setDivider(null);
		
	    //设置listview刷新事件
 		listView.setRefreshListViewListener(this);
 		
 		loadingView = (LoadingView)this.findViewById(R.id.loading_view);
 		errorPage = (NormalErrorRecommendPage)this.findViewById(R.id.error_page_view);
 		errorPage.setButtonClickListener(retryListener);
	}
	
	/**
	 * 标签应用请求完成后的回调
	 * @param seq 请求序号
	 * @param code 请求结果（0：成功）
	 * @param response 标签下app数据
	 */
	@Override
	public void onGetAppFromTagFinished(int seq, int code, GetAppFromTagResponse response) {
		if (code == 0) {
			// Code 0 with a null or empty card list shows error type 10. Code -800 shows type 30;
			// any other non-zero code shows type 20. A failed later page only ends the refresh.
			if(response.cardList != null && response.cardList.size() != 0){
				showContentState(true, true);
				
				//转换为应用列表
				if (response.cardList.size() > 0) {
					// A new list is built for every reply and holds only that reply's cards.
					appList = new ArrayList<SimpleAppModel>();
					List<CardItem> tagAppList = response.cardList;
					Iterator<CardItem> itor = tagAppList.iterator();
					while(itor.hasNext()) {
						CardItem tagApp = itor.next();
						SimpleAppModel appInfo = new SimpleAppModel();
						appInfo.appId = tagApp.appDetail.appId;
						appInfo.appName = tagApp.appDetail.appName;
						appInfo.iconUrl = tagApp.appDetail.iconUrl;
						appInfo.downloadCount = tagApp.appDetail.downloadCount;
						appInfo.rating = tagApp.appDetail.rating.averageRating;
						appInfo.fileSize = tagApp.appDetail.fileSize;
						appInfo.versionName = tagApp.appDetail.versionName;
						appInfo.apkUrl = tagApp.appDetail.apkUrl;
						appInfo.packageName = tagApp.appDetail.packageName;
						appInfo.versionCode = tagApp.appDetail.versionCode;
						appInfo.apkId = tagApp.appDetail.apkId;
						appInfo.extraInfo = new AppExtraInfo(tagApp.appDetail.extraInfo);
						appInfo.cardType = SimpleAppModel.CARD_TYPE.NORMAL;
						appInfo.cardId = tagApp.cardId;
						appInfo.recommendId = tagApp.recommendId;
						appList.add(appInfo);
					}
				}
				appAdapter.setData(false, appList);
				appAdapter.notifyDataSetChanged();
				// Paging ends when totalCount fits within the next offset: at offset 0, a total of
				// 30 ends paging (30 <= 30), while 31 keeps it on.
				if (response.totalCount <= offset + PAGE_SIZE + 1) {
					listView.onRefreshComplete(false);
				} else {
					listView.onRefreshComplete(true);
				}
				// offset advances even on the last page.
				offset = offset + PAGE_SIZE + 1;
			} else {
				errorPage.setErrorType(10);
				showContentState(true, false);
			}
		}
		else
		{
			if (offset > 0) {
				listView.onRefreshComplete(true);
				return;
			}
			if(code == -800)
			{
				errorPage.setErrorType(30);
			}
			else
			{
				errorPage.setErrorType(20);
			}
			
			showContentState(true, false);
		}
	}
	


	@Override
	public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState refreshViewState) {
		// Only a pull from the list end loads more, so the switch below has a single case.
		if(TXScrollViewBase.ScrollState.ScrollState_FromEnd != refreshViewState)
		{
			return;
		}
		switch (refreshViewState)
		{
			case ScrollState_FromEnd :
			    
				// Same request as onCreate, from the current offset.
				if (tagAppId != null && tagPkgName != null) {
                    requestEngine.sendRequest(tagId, tagName, Long.parseLong(tagAppId),
                            tagPkgName, offset, offset + PAGE_SIZE);
                } else {
                    requestEngine.sendRequest(tagId, tagName, 1L, "1", offset,
                            offset + PAGE_SIZE);
                }
				break;
		}
	}
		
}
