/*
 * Shows the list of app updates in one of two styles: a light one when the intent names
 * com.tencent.qqpimsecure as package or host, which also swaps the count helper from
 * getUpdatableCount to getUpdateCount, and a dark one otherwise. onCreate reads push parameters,
 * builds the views, reports a page statistic listing the updatable apps and subscribes to five
 * dispatcher event codes. onNewIntent reruns parameter reading and initViews on the existing list
 * view, which is created only once. updateEmptyState swaps the list container for an error page,
 * with an ignored-updates footer, when nothing is left to update.
 */
package com.tencent.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.OneBtnDialogInfo;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.UpdateListFooterView;
import com.tencent.assistant.component.UpdateListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppSimpleDetailEngine;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.module.wisedownload.WiseDownloadEntry;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.PicInfo;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class UpdateListActivity extends BaseActivity implements
		UIEventListener {
	Context context;
	/**
	 * 标题栏
	 */
	private SecondNavigationTitleViewV5 titleView;
	private RelativeLayout container;
	private NormalErrorRecommendPage errorPage;
	private AstApp app;
	UpdateListView listView = null;

	private StatUpdateManageAction statAction = null;
	private String pushInfo = null;

	private UpdateListAppLoadCallback uiEventListener = new UpdateListAppLoadCallback(this);
	
	/**
	 * Holds the sequence number returned by requestAppDetails; -1 before the first request.
	 */
	int appDetailSeq = -1;
	/**
	 * Set in initViews from the intent extras; it picks the style and which count helper every
	 * count in this class uses.
	 */
	boolean isSecureMode = false;// 是否是管家页面
	private boolean isNewIntent =false;
	LinearLayout footerLayout;
	private UpdateListFooterView footerView;
	private TXImageView bannerImage;
	private TextView bannerText;
	private STInfoV2 stInfo;

	public UpdateListActivity() {
		super();
		context = this;
	}

	@Override
	public int getDefaultPageTag() {
		return 201001;
	}

	@Override
	public boolean shouldReportSt() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903082);
		this.initPushParams();
		initViews();
		pauseHandler.postDelayed(new UpdateListRunnable(this), 500);
		// Runs after initViews, so isSecureMode is already set when the update models are fetched.
		reportUpdateStInfo();
		// app is assigned in initViews, so these registrations depend on it having run.
		app.getEventDispatcher().addUIEventListener(1016, this);
		app.getEventDispatcher().addUIEventListener(1018, this);
		app.getEventDispatcher().addUIEventListener(1019, this);
		app.getEventDispatcher().addUIEventListener(1020, this);
		app.getEventDispatcher().addUIEventListener(1013, this);
		AstApp.getApp().getEventHandler().sendEmptyMessage(1114);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isNewIntent = true;
		// Replacing the intent lets initPushParams and initViews read the new extras through
		// getIntent.
		setIntent(intent);
		initPushParams();
		// listView already exists here, so initViews reuses it without adding it again or showing
		// the banner.
		initViews();
	}
	
	/**
	 * One STInfoV2 is built lazily and shared; each call overwrites its slotId and actionId, so
	 * the last caller's values win.
	 */
	final STInfoV2 getStInfo(String slotId) {
		if (stInfo == null) {
			stInfo = STInfoBuilder.buildSTInfo(this, 200);
		}
		if (stInfo != null) {
			stInfo.slotId = slotId;
			stInfo.actionId = 200;
		}
		return stInfo;
	}

	private void reportUpdateStInfo() {
		String count = "";
		List<SimpleAppModel> updateList = AppModelHelper.getUpdateModels(isSecureMode);
		byte[] icondata = null;
		STInfoV2 info = null;
		// Join the ids of the updatable apps
		if ((updateList != null) && (!(updateList.isEmpty()))) {
			count = "";
			icondata = null;
			for (int i = 0; i < updateList.size(); ++i) {
				SimpleAppModel tempInfo = updateList.get(i);
				if(tempInfo != null){
					if (count.length() > 0) {
						count += "|";
					}
					count += tempInfo.appId + "_" + tempInfo.apkId;
				}
				if(i  == 0){					
					icondata = tempInfo.iconData;
				}
			}
		}
		info = this.buildStInfo();
		if(info != null){
			info.updateWithExternalPara(externalInfo);
			info.extraData = count;
			// recommendId carries the icon data of the first list entry.
			info.recommendId = icondata;
			// This extra differs from the "pushToUpdate" value held in pushInfo.
			info.pushInfo = getIntent().getStringExtra("preActivityPushInfo");
			StatReporter.reportSTInfo(info);
		}
	}
	
	private void initPushParams() {
		statAction = new StatUpdateManageAction();
		pushInfo = getIntent().getStringExtra("pushToUpdate");

		try {
			if (!TextUtils.isEmpty(pushInfo)) {
				// A numeric value such as "5" becomes the page tag name and pushInfo keeps "5"; a
				// non-numeric one throws and the catch below falls back to the current page tag
				// name.
				int info = Integer.valueOf(pushInfo);
				setPageTagName(info);
			} else {
				pushInfo = String.valueOf(this.getPageTagName()); // Fall back to the page tag as identifier
			}
		} catch (Throwable ex) {
			pushInfo = String.valueOf(this.getPageTagName());
		}
		// The callback is registered again each time this runs, including on every new intent.
		updateHelper.register(uiEventListener);
	}

	/**
	 * Field initializers run at construction, so updateHelper exists before onCreate calls
	 * initPushParams.
	 */
	private AppSimpleDetailEngine updateHelper = new AppSimpleDetailEngine();
	
	private View.OnClickListener titleClickListener = new UpdateListHomeClickListener(this);
	
	@SuppressLint("ResourceAsColor")
	private void initViews() {
		app = AstApp.getApp();
		boolean isNewTitle = false;
		titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
		titleView.setDownloadClickListener(titleClickListener);
		container = (RelativeLayout) findViewById(2131165373);
		errorPage = (NormalErrorRecommendPage) findViewById(2131165397);
		footerLayout = (LinearLayout) findViewById(2131165445);
		bannerImage = (TXImageView) findViewById(2131165446);
		bannerText = (TextView)findViewById(2131165447);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String protocolInfo = bundle
					.getString(ExtraKeys.protocolSelfUpdateUrl);
			isNewTitle = bundle.getBoolean(ExtraKeys.newUpdateListTitle);
			// The summary appears only when the new-title flag is set and no self-update protocol
			// URL was passed.
			if (isNewTitle && TextUtils.isEmpty(protocolInfo)) {
				titleView
						.showSummary(getResources().getString(2131361844));
			}
			boolean isSecurePackage = "com.tencent.qqpimsecure".equals(bundle.getString(ExtraKeys.packageName));
			boolean isSecureHost = "com.tencent.qqpimsecure".equals(bundle.getString(ExtraKeys.hostPackageName));
			// Set only when extras exist; a new intent without extras keeps the previous mode.
			isSecureMode = (isSecurePackage || isSecureHost);
		}
		boolean shouldNotify = false;
		// shouldNotify marks the first creation, the only time the view is added to the container
		// and the banner is checked.
		if (listView == null) {
			listView = new UpdateListView(context, statAction);
			listView.setActivity(this);
			shouldNotify = true;
		}
		if(isSecureMode){
			showGuanJiaStyle();
		} else {
			showNormalStyle();
		}
		// A new footer view is built on each initViews call, before updateEmptyState uses it.
		footerView = new UpdateListFooterView(context, 
				TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL,
				TXScrollViewBase.ScrollMode.NONE);
		footerView.setFooterViewOnclickListner(new UpdateIgnoreClickListener(this));
		// This runs before listView.initData; updateTitle in onResume runs it again afterwards.
		updateEmptyState();
		
		titleView.setShareMode(false);
		titleView.setActivity(this);
		titleView.showDownloadCenter();
		titleView.hideTip();
		listView.initSTParam(externalInfo, getIntent().getStringExtra("preActivityPushInfo"));
		listView.initData(pushInfo, getIntent());
		if (shouldNotify) {
			container.addView(listView);
			showDownloadBanner();
		}

		// Request the details of the unchecked apps
		appDetailSeq = updateHelper.requestAppDetails(listView.getUncheckSimpleAppModels());

	}
	
	private void showGuanJiaStyle(){
		titleView.applyLightTheme();
		listView.setGuanJiaStyle();
	}
	
	private void showNormalStyle(){
		titleView.applyDarkTheme();
		listView.setNormalStyle();
	}
	
	private void showDownloadBanner(){
		WiseDownloadEntry entry = SettingsManager.getInstance().getInstalledWiseUpdateItem();
		if(entry != null){
			DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(entry.title);
			// The banner shows only when the download record found by entry.title has a
			// versionCode equal to entry.count; the stored entry is then cleared so it appears
			// once.
			if(downloadInfo != null && downloadInfo.versionCode == entry.count){
				footerLayout.setVisibility(View.VISIBLE);
				bannerText.setText(String.format(getResources().getString(2131362617), downloadInfo.name,downloadInfo.versionName));
				bannerImage.updateImageView(downloadInfo.url, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
				footerLayout.setOnClickListener(new UpdateListDeleteListener(this,downloadInfo));
				SettingsManager.getInstance().setInstalledWiseUpdateItem((WiseDownloadEntry) null);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateTitle();
		listView.notifyChange();
		titleView.resumeDownload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		titleView.pauseDownload();
	}

	@Override
	protected void onDestroy() {
		app.getEventDispatcher().removeUIEventListener(1016, this);
		app.getEventDispatcher().removeUIEventListener(1018, this);
		app.getEventDispatcher().removeUIEventListener(1019, this);
		app.getEventDispatcher().removeUIEventListener(1020, this);
		app.getEventDispatcher().removeUIEventListener(1013, this);
		listView.mUpdateListAdapter.release();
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
				listView.refreshData();
				updateTitle();
				int updateCount;
				// Same mode-based choice of count as updateTitle and updateEmptyState.
				if(isSecureMode){
					updateCount = AppModelHelper.getUpdateCount();
				} else {
					updateCount = AppModelHelper.getUpdatableCount();
				}
				QubeManager.getInstance().setAppUpdateNum(updateCount);
				break;
		}
	}

	public void updateTitle() {
		int updatableSize;
		if(isSecureMode){
			updatableSize = AppModelHelper.getUpdateCount();
		} else {
			updatableSize = AppModelHelper.getUpdatableCount();
		}
		titleView.setTitle(getResources().getString(
				2131361844));
		if (updatableSize > 0) {
			titleView.setSubtitle("(" + updatableSize + ")");
		} else {
			// A zero count clears any earlier subtitle.
			titleView.setSubtitle("");
		}
		updateEmptyState();
	}
	
	public void showUpdateTipDialog(){
		// Shown only when the tip was never shown and an upgradable download exists; the flag set
		// after it keeps it from showing again.
		if(!SettingsManager.getInstance().isAutoDownloadTipsShown() && WiseDownloadFacade.hasUpgradableDownload()){
	        OneBtnDialogInfo oneBtnDialogInfo = new UpdateListDialogInfo(this);
			final AstApp app = AstApp.getApp();
			final Context context = app.getBaseContext();
			oneBtnDialogInfo.titleRes = context.getString(2131362150);
			oneBtnDialogInfo.contentRes = context.getString(2131362151);
			oneBtnDialogInfo.btnTxtRes = context.getString(2131362152);
			oneBtnDialogInfo.blockCaller = true;
			DialogUtils.createOneBtnDialog(oneBtnDialogInfo);
			SettingsManager.getInstance().setAutoDownloadTipsShown(true);
		}
	}
	
	private void updateEmptyState() {
		int updatableSize ;
		if(isSecureMode){
			updatableSize = AppModelHelper.getUpdateCount();
		} else {
			updatableSize = AppModelHelper.getUpdatableCount();
		}
		// A null listView counts as an empty list.
		int listSize = listView != null?listView.getUpdateListPageDataSize():0;
		// The page counts as empty only when both the updatable count and the list's page data
		// size are zero or below.
		if(updatableSize <= 0 && listSize <= 0){
			int ignoreSize = AppModelHelper.getIgnoredUpdateCount(isSecureMode);
			if (ignoreSize > 0) {
				// The error page is configured only if not yet visible, but the footer below is
				// refreshed on every call.
				if(errorPage.getVisibility() != View.VISIBLE){
					container.setVisibility(View.GONE);
					errorPage.setActivityPageId(20100102);
					errorPage.setErrorType(60);
					errorPage.setErrorText(this.getString(2131362456));
					errorPage.setErrorImage(2130837829);
					errorPage.setVisibility(View.VISIBLE);
				}
				
				//底部显示忽略更新入口
				if(ignoreSize>0){
					footerView.setFooterViewBackground(2130837589);
					// ignoreSize is always positive inside this block, so freshState receives 2.
					footerView.freshState(ignoreSize > 0 ? 2
							: 3);
					// The number shown comes from AppUpdateInfoEngine's ignore set size, not from
					// ignoreSize.
					footerView.setFooterViewText(String.format(getResources().getString(2131362069),AppUpdateInfoEngine.getInstance().getIgnoreSet().size()));
				}
				errorPage.setErrorTextSetting(footerView);
			} else {
				if(errorPage.getVisibility() != View.VISIBLE){
					container.setVisibility(View.GONE);
					errorPage.setVisibility(View.VISIBLE);
					errorPage.setActivityPageId(20100102);
					errorPage.setErrorType(60);
					errorPage.setErrorText(this.getString(2131362455));
				}
			}
		} else {
			// Any updatable app or list row brings the container back and hides the error page.
			container.setVisibility(View.VISIBLE);
			errorPage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Copies detail fields into new AppUpdateInfo records, wrapping iconUrl in a PicInfo; a null
	 * list gives an empty list and null entries are skipped.
	 */
	List<AppUpdateInfo> buildUpdateList( List<AppSimpleDetail> oriList){
		List<AppUpdateInfo> updateInfos = new ArrayList<AppUpdateInfo>();
		if(oriList != null){
			for(AppSimpleDetail detail : oriList){
				if(detail != null){
					AppUpdateInfo info = new AppUpdateInfo();
					info.packageName = detail.packageName;									
					info.hijackEntry = detail.hijackEntry;									
					info.apkUrl =detail.apkUrl;					
					info.icon = new PicInfo(detail.iconUrl);	
					info.appName = detail.appName;			
					info.appId = detail.appId;						
					info.versionName = detail.versionName;					
					info.versionCode = detail.versionCode;					
					info.apkId = detail.apkId; 			
					info.signatureMd5 = detail.signatureMd5;				
					info.newFeature = detail.newFeature;			
					info.updateTime = detail.updateTime;					
					info.fileSize = detail.fileSize;
					updateInfos.add(info);
				}
			}
		}
		return updateInfos;
	}
}
