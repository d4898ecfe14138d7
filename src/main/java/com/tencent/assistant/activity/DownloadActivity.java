/*
 * Shows the download list and, when the page is opened with an app description or an outside link,
 * turns that request into a download task. onCreate parses the intent, builds the list views and
 * adapter, then, once DownloadProxy reports ready, reuses a matching task or asks AppInfoEngine
 * for the app's details after local APK data is loaded. Results come back through
 * onGetAppInfoSuccess/Fail or the source-check callbacks. pendingAppModel, requestSeq,
 * localApkQueried and modelRequested link those steps: requestSeq filters callbacks to this page's
 * request, and the two flags stop the detail request and the start decision from repeating.
 * Worker-thread results reach the views through the main handler or the inner handler, whose
 * message 3 reloads the adapter.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.AppConst.LoadingDialogInfo;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.Global;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;
import com.tencent.assistant.component.DownloadListFooterView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.UserTaskView;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppInfoEngine;
import com.tencent.assistant.module.SourceCheckEngine;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.SourceCheckCallback;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.UserTaskCfg;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.manager.DownloadTaskManager;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.OutterCallDownloadInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

@SuppressLint("NewApi")
public class DownloadActivity extends BaseActivity implements UIEventListener, SourceCheckCallback, AppInfoCallback {
	private static final String TAG = "DownloadActivity";
	/**
	 * Read by updateGroupHeader: above 0 the floating group header is updated while scrolling, and
	 * at 0 it is hidden.
	 */
	private static int groupLimit = 2;
	Context context;
	DownloadInfoMultiAdapter downloadAdapter;
	TXExpandableListView expandableListView;
	//头部
	private SecondNavigationTitleViewV5 titleView;

	// 下载管理页面的正文内容页
	private RelativeLayout contentLayout;

	/**
	 * Page id for statistics: an outside-link launch gets -1100, or -1101 when its flag is 2; any
	 * other launch gets 20100201 once the user-task header was added, else 201002.
	 */
	@Override
	public int getDefaultPageTag() {
		if (launchInfo != null) {
			return launchInfo.getFlag() != 2 ? -1100 : -1101;
		}
		return userTaskShown ? 20100201 : 201002;
	}
	private AppInfoEngine appInfoEngine = new AppInfoEngine();

	private SourceCheckEngine sourceCheckManager = new SourceCheckEngine();

	/**
	 * Non-null only when OutterCallDownloadInfo.fromIntent found outside-call data; then
	 * prepareDownloadTask takes the link path instead of the app-model path.
	 */
	OutterCallDownloadInfo launchInfo;
	
	private TextView groupTitleText;
	private TextView groupCountText;
	private Button groupActionButton;
	View floatingHeaderView;

	/**
	 * Group whose title the floating header shows; -1 until updateGroupHeader first runs, and
	 * getHeaderTop compares rows against it.
	 */
	int currentGroup = -1;
	private boolean isExternalLaunch = false;
	private boolean hasPackageHint = false;
	private boolean autoExpandFlag = false;
	/**
	 * Parsed from the scrollGroup extra; 0 turns off the auto-scroll in scrollToTargetGroup.
	 */
	private int targetGroupIndex = 0;
	
	private String sourceParam;
	private String requestExtra = "";
	private final int initialState = 1;
	private Dialog loadingDialog = null;
	/**
	 * Caps how many extra times handler message 1 re-queues itself; scrollRetries counts those
	 * repeats.
	 */
	private final int maxRetries = 2;
	private int scrollRetries = 0;
	UserTaskCfg userTaskConfig;
	/**
	 * Sequence of the latest detail request; callbacks carrying another seq change no views.
	 * onSourceCheckSuccess overwrites it with its own callback seq.
	 */
	long requestSeq = 0;
	/**
	 * Set once launchSelfUpdateIfNeeded has run its body, so event 1038 triggers a retry only
	 * until then.
	 */
	private boolean taskLoaded = false;
	/**
	 * Makes maybeStartDownloadTask act on its first call only, whether that call comes from a
	 * found task or from a fetched detail.
	 */
	private boolean modelRequested = false;
	/**
	 * Set by handler message 2 and cleared when message 3 has reloaded the adapter.
	 */
	private volatile boolean isRunning = false;
	/**
	 * Guards queryLocalApkAndRequest so the main-thread call and the polling worker thread cannot
	 * both send a request.
	 */
	volatile boolean localApkQueried = false;
	/**
	 * App described by the intent extras; cleared once a matching task is found or this page's
	 * detail request succeeds.
	 */
	SimpleAppModel pendingAppModel;
	Boolean isSourceChecked = true;

	//异常页相关
	private NormalErrorRecommendPage errorPage;
	/**
	 * Characters tested by checkSourceFlag: "1" starts the task, "3" starts it only while the
	 * network is active, "2" turns off auto-install.
	 */
	private String sourceFlags;
	
	@Override
	public boolean shouldReportSt() {
		// Automatic page reporting is off; onCreate reports its own record through
		// readIntentExtras.
		return false;
	}

	/**
	 * Builds a statistics record from the model's current app state (state code plus status
	 * string, slot "-1") and merges the external launch info into it when a record was built.
	 */
	private STInfoV2 buildStatInfo(SimpleAppModel model) {
		AppState appState = AppModelHelper.getAppState(model);
		STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, model, "-1",
				STInfoUtils.getAppStateCode(appState),
				STInfoUtils.getAppStatusString(appState, model));
		if (stInfo != null) {
			stInfo.updateWithExternalPara(this.externalInfo);
		}
		return stInfo;
	}

	/**
	 * Reports an action-100 record for whatever pendingAppModel still holds; by then
	 * prepareDownloadTask may already have cleared it after finding an existing task.
	 */
	private void readIntentExtras() {
		SimpleAppModel model = pendingAppModel;
		STInfoV2 stInfo = buildStatInfo(model);
		if (stInfo != null) {
			stInfo.actionId = 100;
		}

		StatReporter.reportSTInfo(stInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the intent must be parsed before initViews, which reads isExternalLaunch,
		// autoExpandFlag and hasPackageHint; initViews creates downloadAdapter, which the
		// following calls use; scrolling needs the groups that launchSelfUpdateIfNeeded loads.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadinfo_list);
		context = this;
		// Both engines are registered before any request is sent, so their callbacks reach this
		// activity.
		appInfoEngine.register(this);
		sourceCheckManager.register(this);
		getUiHandler();
		initViews();
		downloadAdapter.onResume();
		launchSelfUpdateIfNeeded();
		scrollToTargetGroup();
		AstApp.self().getEventHandler().sendEmptyMessage(1113);
		readIntentExtras();
	}
	
	/**
	 * Parses the launch intent: outside-call data marks an external launch; otherwise the extras
	 * bundle fills the flags and, when a package name or positive apk id is present, a
	 * pendingAppModel.
	 */
	private void getUiHandler() {
		Intent intent = getIntent();
		launchInfo = OutterCallDownloadInfo.fromIntent(intent);
		if (launchInfo != null) {
			isExternalLaunch = true;
			// Only flag 1 rewrites the statistics guid and the external source page.
			if (launchInfo.getFlag() == 1) {
				StatConfig.setGuid("ANDROID.YYB.DOWNURL");
				if (this.externalInfo != null) {
					this.externalInfo.sourcePage = "ANDROID.YYB.DOWNURL";
				}
			}
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				
				String pkg = bundle.getString(ExtraKeys.packageName);
				// appId is read only when no package name is given, so the package name wins: with
				// pkg "" and appId "123" the id is 123, and with any pkg it stays 0.
				long appId = TextUtils.isEmpty(pkg) ? StringUtils.parseLong(bundle.getString(ExtraKeys.appId)) : 0;
				long apkId = StringUtils.parseLong(bundle.getString(ExtraKeys.apkId));
				this.sourceFlags = bundle.getString(ExtraKeys.sourceFlags);

				int versionCode = StringUtils.parseInt(bundle.getString(ExtraKeys.versionCode));
				
				String title = bundle.getString(ExtraKeys.appName);
				String channelId = bundle.getString(ExtraKeys.channelId);
				this.isExternalLaunch = bundle.getBoolean(ExtraKeys.externalLaunch);

				String channel = bundle.getString(ExtraKeys.packageHint);
				// Only the presence of the hint matters; isPlainEntry treats a hinted launch as
				// non-plain.
				if (!TextUtils.isEmpty(channel)) hasPackageHint = true;

				this.targetGroupIndex = StringUtils.parseInt(bundle.getString(ExtraKeys.scrollGroup));
				int expandFlag = StringUtils.parseInt(bundle.getString(ExtraKeys.autoExpand));
				// Only the exact value 1 turns on auto-expand.
				if (expandFlag == 1) this.autoExpandFlag = true;
				this.requestExtra = bundle.getString(ExtraKeys.requestExtra);
				// An appId alone, with empty package and apk id 0, creates no model, so no task is
				// prepared for it.
				if (!TextUtils.isEmpty(pkg) || apkId > 0) {
					this.pendingAppModel = new SimpleAppModel();
					pendingAppModel.appId = appId;
					pendingAppModel.packageName = pkg;
					pendingAppModel.appName = title;
					pendingAppModel.apkId = apkId;
					pendingAppModel.channelId = channelId;
					pendingAppModel.versionCode = versionCode;
					this.sourceParam = bundle.getString(ExtraKeys.sourceType);
					// sourceType is parsed with default 0 and narrowed to a byte; a gray version
					// code is read only for type 1.
					pendingAppModel.sourceType = (byte) StringUtils.parseIntOrDefault(this.sourceParam, 0);
					if (pendingAppModel.sourceType == 1) {
						pendingAppModel.grayVersionCode = StringUtils.parseInt(bundle.getString(ExtraKeys.grayVersionCode));
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Listens while visible. In handleUIEvent, 1038 retries loading, 1022, 1015 and 1011 reach
		// the default branch, and every other id listed here refreshes the empty-page state.
		super.onResume();
		
		AstApp.self().getEventController().addUIEventListener(1009, this);
		AstApp.self().getEventController().addUIEventListener(1022, this);
		AstApp.self().getEventController().addUIEventListener(1015, this);
		AstApp.self().getEventController().addUIEventListener(1011, this);
		AstApp.self().getEventController().addUIEventListener(1038, this);
		AstApp.self().getEventController().addUIEventListener(1003, this);
		AstApp.self().getEventController().addUIEventListener(1145, this);
		AstApp.self().getEventController().addUIEventListener(1140, this);
		AstApp.self().getEventController().addUIEventListener(1162, this);
		AstApp.self().getEventController().addUIEventListener(1144, this);
		AstApp.self().getEventController().addUIEventListener(1154, this);
		AstApp.self().getEventController().addUIEventListener(1149, this);
		AstApp.self().getEventController().addUIEventListener(1153, this);

		// Listeners are re-attached and the list redrawn because the data may have changed while
		// paused.
		downloadAdapter.registerSpecialListeners();
		downloadAdapter.notifyDataSetChanged();
		updateViewVisibility();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Must remove the same thirteen ids that onResume adds, or the controller keeps calling a
		// paused page.
		AstApp.self().getEventController().removeUIEventListener(1009, this);
		AstApp.self().getEventController().removeUIEventListener(1022, this);
		AstApp.self().getEventController().removeUIEventListener(1015, this);
		AstApp.self().getEventController().removeUIEventListener(1011, this);
		AstApp.self().getEventController().removeUIEventListener(1038, this);
		AstApp.self().getEventController().removeUIEventListener(1003, this);
		AstApp.self().getEventController().removeUIEventListener(1145, this);
		AstApp.self().getEventController().removeUIEventListener(1140, this);
		AstApp.self().getEventController().removeUIEventListener(1162, this);
		AstApp.self().getEventController().removeUIEventListener(1144, this);
		AstApp.self().getEventController().removeUIEventListener(1154, this);
		AstApp.self().getEventController().removeUIEventListener(1149, this);
		AstApp.self().getEventController().removeUIEventListener(1153, this);
		downloadAdapter.unregisterSpecialListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadAdapter != null) {
			downloadAdapter.onPause();
		}
		if (appInfoEngine != null) {
			appInfoEngine.unregister(this);
		}
		if (sourceCheckManager != null) {
			sourceCheckManager.unregister(this);
		}
	}

	/**
	 * Does nothing until DownloadProxy is ready; event 1038 calls it again until taskLoaded is
	 * set. When ready it prepares the task, loads the list, asks for recommendations and expands
	 * the groups.
	 */
	private void launchSelfUpdateIfNeeded() {
		if (DownloadProxy.getInstance().isReady()) {
			prepareDownloadTask();
			taskLoaded = true;
			downloadAdapter.refreshData();
			InstalledAppItem hit = null;
			// pendingAppModel is already null here if prepareDownloadTask found an existing task,
			// so the recommendation request then gets a null hint.
			if (this.pendingAppModel != null) {
				hit = new InstalledAppItem();
				hit.appId = pendingAppModel.appId;
				hit.packageName = pendingAppModel.packageName;
				hit.versionCode = pendingAppModel.versionCode;
			}
			downloadAdapter.requestRecommend(this.requestExtra, hit);
			// Every group is expanded; the group click listener only consumes clicks on empty
			// groups, so groups with children can still be collapsed by tapping.
			for (int i = 0; i < downloadAdapter.getGroupCount(); ++i) {
				expandableListView.expandGroup(i);
			}
			updateViewVisibility();
		}
	}

	/**
	 * 根据当前绑定的数据 更新视图状态
	 */
	private void updateViewVisibility() {
		if (Global.isDev()) XLog.d(TAG, "updateViewVisibility.total download size:" + this.downloadAdapter.getVisibleWrapperCount());
		// CREATING keeps the content visible with no rows while the detail request is pending; the
		// empty page appears only with no rows and status NONE.
		if (this.downloadAdapter.getVisibleWrapperCount() == 0 && this.downloadAdapter.getCreatingTaskStatus() == CreatingTaskStatusEnum.NONE) {//没有下载项的时候
			contentLayout.setVisibility(View.GONE);
			// An error page that is already visible, such as the network error from
			// onGetAppInfoFail, is not replaced with the empty-list text.
			if (errorPage.getVisibility() != View.VISIBLE) {
				errorPage.setErrorType(60);
				errorPage.setErrorText(getString(R.string.page_error_empty_downlaodtask_tip));
				errorPage.setErrorImage(R.drawable.pic_01);
				errorPage.setVisibility(View.VISIBLE);
			}
		} else {
			// 如果有下载项则不显示错误页
			errorPage.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Looks for an existing task by download key, then by package, version and gray version. If
	 * found, it attaches the intent extras and may start it; otherwise a pending model is marked
	 * CREATING and its details are requested once local APK data is ready. With no pending model,
	 * an outside link resumes its file download or goes to the source check.
	 */
	final void prepareDownloadTask() {
		DownloadInfo info = null;
		boolean created = false;
		if (this.pendingAppModel != null) {
			info = DownloadProxy.getInstance().getDownloadInfo(pendingAppModel.getDownloadKey());
			if (info == null) {
				info = DownloadProxy.getInstance().findDownloadInfo(pendingAppModel.packageName, pendingAppModel.versionCode, pendingAppModel.grayVersionCode);
			}
			
			if (info != null) {
				STInfoV2 stInfo = buildStatInfo(pendingAppModel);
				// Cleared after the stat record is built so the check below and readIntentExtras
				// see no pending app.
				pendingAppModel = null;
				created = true;
				attachDownloadExtras(info);
				maybeStartDownloadTask(info, false, stInfo);
			}
		}
		if (pendingAppModel != null && !created) {
			downloadAdapter.setCreatingTaskStatus(CreatingTaskStatusEnum.CREATING);
			if (ApkResourceManager.getInstance().isLocalApkDataReady()) {
				Log.i("kpalmer", "local apk is ready.");
				// Data already loaded: the request goes out from this thread right away.
				queryLocalApkAndRequest(null);
			} else {
				TemporaryThreadManager.get().start(new Runnable() {

					@Override
					public void run() {
						// 等待本地apk数据加载完成
						while (!ApkResourceManager.getInstance().isLocalApkDataReady()) {
							// An interrupt ends the wait early and the query proceeds, possibly
							// before local APK info is available.
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								break;
							}
						}
						// Runs on the worker thread; the synchronized method and localApkQueried
						// keep this from duplicating a request.
						queryLocalApkAndRequest(null);
					}
				});
			}

		} else {
			downloadAdapter.setCreatingTaskStatus(CreatingTaskStatusEnum.NONE);
			if(null != launchInfo) {
				CommonFileDownloadInfo commonFileDownloadInfo = DownloadTaskManager.getInstance()
						.findDownloadInfo(launchInfo);
				if (null != commonFileDownloadInfo) {
					commonFileDownloadInfo.statInfo = STInfoUtils.toStatInfo(STInfoBuilder.buildSTInfo(this, 900));
					DownloadTaskManager.getInstance().startDownloadAsync(commonFileDownloadInfo);
				} else {
					//弹出安全检查弹窗
					showSecurityCheckDialog();
					// The dialog stays up until a source-check callback answers:
					// onSourceCheckSuccess and onSourceCheckFail dismiss it.
					sourceCheckManager.checkSource(launchInfo.getUriFromOutCall(), launchInfo.getCallFrom(), (byte)0);
				}
			}
		}
	}

	/**
	 * 显示安全检查弹窗
	 */
	private void showSecurityCheckDialog() {
		// Blocking loading dialog that the back key can cancel but a touch outside cannot.
		LoadingDialogInfo dialogInfo = new LoadingDialogInfo();
		dialogInfo.loadingText = "正在进行安全检查...";
		dialogInfo.blockCaller = true;
		loadingDialog = DialogUtils.createLoadingDialog(dialogInfo);
		if (loadingDialog != null) {
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Needs a non-null pendingAppModel. When no local info is passed it looks it up by package
	 * name, else by a positive appId. Local md5 and version code are copied onto the model only
	 * when the md5 is non-empty.
	 */
	synchronized void queryLocalApkAndRequest(LocalApkInfo localApkInfo) {
		if (!localApkQueried) {
			localApkQueried = true;
			if (localApkInfo == null) {
				if (!TextUtils.isEmpty(pendingAppModel.packageName)) {
					localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(pendingAppModel.packageName);
				} else if (pendingAppModel.appId > 0) {
					localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(pendingAppModel.appId);
				}
			}
			if (localApkInfo != null && !TextUtils.isEmpty(localApkInfo.manifestMd5)) {
				pendingAppModel.manifestMd5 = localApkInfo.manifestMd5;
				pendingAppModel.localVersionCode = localApkInfo.mVersionCode;
			}
			// The returned sequence is stored so the callbacks can tell this page's answer from
			// others.
			requestSeq = appInfoEngine.requestAppSimpleDetail(pendingAppModel);
			Log.i("kpalmer", "apk pkgname:" + pendingAppModel.packageName + ",manifestMD5:" + pendingAppModel.manifestMd5 + ",requestid:" + requestSeq);
		}
	}


	/**
	 * Copies the intent extras onto the task via readFromBundle; skipped when either is missing.
	 */
	private void attachDownloadExtras(DownloadInfo info) {
		final Bundle bundle = getIntent().getExtras();
		if(null != bundle && null != info) {
			info.readFromBundle(bundle);
		}
	}
	
	private void initViews() {
		titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_layout);
		// A plain entry uses the download title layout; an external launch without auto-expand
		// shows the title as a summary.
		if (isPlainEntry()) titleView.showDownloadLayout();
		if (isExternalLaunch && !this.autoExpandFlag) titleView.showSummary(getResources().getString(R.string.download_title));
		else titleView.setTitle(getResources().getString(R.string.download_title));
		titleView.setTitle(getString(R.string.download_title));

		titleView.setActivity(this);
		titleView.hideTip();
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		expandableListView = (TXExpandableListView) findViewById(R.id.expandibleListView);
		floatingHeaderView = findViewById(R.id.floating_header_view);
		groupTitleText = (TextView) findViewById(R.id.group_title);
		groupCountText = (TextView) findViewById(R.id.group_count);
		groupActionButton = (Button) findViewById(R.id.group_action_button);
		downloadAdapter = new DownloadInfoMultiAdapter(context, expandableListView, new DownloadRefreshClickListener(this));
		// The adapter's active-only mode follows isPlainEntry.
		downloadAdapter.setActiveOnly(isPlainEntry());
		expandableListView.setDivider(null);
		TemporaryThreadManager.get().start(new UserTaskLoadRunnable(this));
		
		DownloadListFooterView footerView = new DownloadListFooterView(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.NONE);
		footerView.getRecommendAppView().setVisibility(View.GONE);
		footerView.setHotwordCardVisibility(View.GONE);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		expandableListView.addFooterView(footerView);
		downloadAdapter.setFooterView(footerView);
		expandableListView.setAdapter(downloadAdapter);
		expandableListView.setGroupIndicator(null);
		// A plain entry has no scroll listener and hides the floating header; otherwise scrolling
		// drives updateGroupHeader.
		if (isPlainEntry()) {
			expandableListView.setOnScrollListener(null);
			floatingHeaderView.setVisibility(View.GONE);
		} else {
			expandableListView.setOnScrollListener(scrollListener);
			floatingHeaderView.setVisibility(View.VISIBLE);
		}
		
		// The scroll listener is handed to the adapter as its invalidater even when the list
		// itself does not use it.
		downloadAdapter.setInvalidater(this.scrollListener);
		
		expandableListView.setSelector(R.drawable.common_listitem_bg);
		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so a group with no children neither expands
				// nor collapses.
				return downloadAdapter.getChildrenCount(groupPosition) == 0;
			}
		});

		errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_layout);
		errorPage.setActivityPageId(20100202);
		errorPage.setVisibility(View.GONE);
		
	}
	
	/**
	 * Run by handler message 0. When UserTaskView returns a header, the content area is tagged
	 * with userTaskPosition for stats, click and close handlers are attached, and userTaskShown is
	 * set, which switches getDefaultPageTag to 20100201.
	 */
	final void addUserTaskHeader() {
		View headerView = UserTaskView.initUserTaskView(this, 1);
		if (headerView != null) {
			RelativeLayout linearLayout = (RelativeLayout) headerView.findViewById(R.id.user_task_content_layout);
			linearLayout.setTag(R.id.data_statinfo_key, userTaskPosition);
			linearLayout.setOnClickListener(new UserTaskLinkClickListener(this));
			RelativeLayout cancelBtn = (RelativeLayout) headerView.findViewById(R.id.user_task_bottom_layout);
			cancelBtn.setOnClickListener(new UserTaskCloseClickListener(this));
			TemporaryThreadManager.get().start(new UserTaskConfigUpdateRunnable(this));
			expandableListView.addHeaderView(headerView);
			setUserTaskShown(true);
		}
	}
	public void setUserTaskShown(Boolean userTaskShown) {
		this.userTaskShown = userTaskShown;
	}
	
	/**
	 * Also called directly by onSourceCheckSuccess with its callback seq. View changes are posted
	 * to the main handler; a null detail reports slot 11 and ends there.
	 */
	@Override
	public void onGetAppInfoSuccess(final int seq, int errorCode, AppSimpleDetail detail) {
		
		Log.e("kpalmer", "get appinfo succ.seq:" + seq + ",errorCode:" + errorCode + ",is appmodel null?" + (detail == null));
		if (detail == null) {
			reportStatIpc(11);
			// 只处理本页面发起的请求
			if (seq == requestSeq) {
				ThreadHandlers.getMainHandler().post(new DownloadFailStatusRunnable(this));
			}
		} else {
			if (Global.isDev()) {
				StringBuilder examSb = new StringBuilder();
				if (detail != null && detail.apkDownUrls != null) {
					for (ApkDownUrl downUrl : detail.apkDownUrls) {
						examSb.append("type:").append(downUrl.type).append(",urls:").append(downUrl.urls)
								.append(";");
					}
					XLog.d("kpalmer", "onGetAppInfoSuccess,packagename:" + detail.packageName + ",apkdownurl:" + examSb + ",requestid:" + requestSeq + ",response appmodel:" + XLog.getJceString(detail));
				}
			}
			
			// An existing task that needsUpdateFrom the fresh model is deleted, so a new task is
			// built from the returned detail below.
			SimpleAppModel appModel = AppModelHelper.detailToModel(detail);
			
			DownloadInfo info = DownloadProxy.getInstance().getDownloadInfoByModel(appModel);
			if (info != null && info.needsUpdateFrom(appModel)) {
				DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
				info = null;
			}

			ThreadHandlers.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// The seq is compared when the runnable runs, so a newer request made before
					// then keeps the error page as it is.
					if (seq == requestSeq) {
						errorPage.setVisibility(View.GONE);
					}
				}
			});
			// A new task is started; an existing one only when it is SUCC and needsDownload is
			// false. A paused existing task gets false, so it is not resumed, though the list may
			// still refresh.
			boolean autoStart = true;
			STInfoV2 parentStInfo = buildStatInfo(appModel);
			StatInfo statInfo;
			if (info == null) {
				statInfo = STInfoUtils.toStatInfo(parentStInfo);
				if (isExternalLaunch) {
					appModel.requestExtra = this.requestExtra;
				}
				info = DownloadInfo.fromAppModel(appModel, statInfo);
				// Stored paused; maybeStartDownloadTask decides from the source flags whether it
				// starts.
				info.downloadState = DownloadState.PAUSED;
				info.autoInstall = !this.checkSourceFlag("2");// 含"2"时不自动安装
				attachDownloadExtras(info);
				// 加入下载任务列表
				DownloadProxy.getInstance().addDownloadInfo(info);
				// The new task is sent as event 1015 through the app event handler after it joins
				// the proxy.
				AstApp.self().getEventHandler().sendMessage(AstApp.self().getEventHandler().obtainMessage(1015, info));
			} else {
				autoStart = info.downloadState == DownloadState.SUCC && !info.needsDownload() ? true : false;
				attachDownloadExtras(info);
				ThreadHandlers.getMainHandler().post(new Runnable() {
					
					@Override
					public void run() {
						downloadAdapter.refreshData();
					}
				});
			}

			maybeStartDownloadTask(info, autoStart, parentStInfo);
			ThreadHandlers.getMainHandler().post(new CreatingStatusRunnable(this, seq));

			// Only this page's own request clears the pending model; a stale seq leaves it for the
			// real answer.
			if (seq == requestSeq) {
				pendingAppModel = null;
			}
		}
	}

	/**
	 * Acts on the first call only. It recomputes auto-install, then starts a worker only for flag
	 * "1", or "3" while online. With sourceFlags "32" online the task resumes with auto-install
	 * off; offline nothing runs, not even the list refresh.
	 */
	private void maybeStartDownloadTask(DownloadInfo info, boolean autoStart, STInfoV2 parentStInfo) {
		if (!modelRequested) {
			modelRequested = true;
			info.autoInstall = !this.checkSourceFlag("2");// 含"2"时不自动安装
			if ((this.checkSourceFlag("3") && NetworkUtils.isNetworkActive()) || this.checkSourceFlag("1")) {
				TemporaryThreadManager.get().start(new Runnable() {
					
					@Override
					public void run() {
						if (autoStart) {
							DownloadUiManager.getInstance().resumeDownload(info);
						}
						// The entry's task may have just joined the list: reload and redraw it on the main
						// thread (views can't be touched from this one).
						handler.sendEmptyMessage(3);
					}
				});

			}
		}
	}

	/**
	 * Plain substring test after null becomes "". "0" is special: true for empty flags too. For
	 * "13", flags "1" and "3" are true and "2" false; for "", only "0" is true.
	 */
	private boolean checkSourceFlag(String flag) {
		if (this.sourceFlags == null) this.sourceFlags = "";
		if ("0".equals(flag)) return this.sourceFlags.length() == 0 || this.sourceFlags.contains("0");
		return this.sourceFlags.contains(flag);
	}

	/**
	 * Only this page's request dismisses the dialog and shows the network error page; slot 12 is
	 * reported for any seq.
	 */
	@Override
	public void onGetAppInfoFail(final int seq, int errorCode) {
		// 只处理本页面发起的请求
		if (seq == requestSeq) {
			ThreadHandlers.getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					errorPage.setErrorText(getString(R.string.page_error_tip) + "\n" + getString(R.string.page_error_suggest));
					errorPage.setErrorImage(R.drawable.empty_no_internet);
					errorPage.setVisibility(View.VISIBLE);
				}
			});
			ThreadHandlers.getMainHandler().post(new FailStatusRefreshRunnable(this));
		}
		reportStatIpc(12);
		Log.e("kpalmer", "get appinfo fail.seq:" + seq + ",errorCode:" + errorCode);
	}

	/**
	 * Calls the base handler first, then repositions the floating group header on every scroll.
	 */
	private ListViewScrollListener scrollListener = new ListViewScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			updateGroupHeader();
		}
	};
	/**
	 * Height of the group row last measured at the list top, 100 when that view could not be
	 * fetched, 0 before any measurement.
	 */
	private int headerHeight;

	/**
	 * Keeps a floating copy of the top group's header. It finds the row at y=0, measures it when
	 * it is a group row, loads that group's title and count, shows the more button for group 1
	 * only, and shows the header while the group is expanded. It then shifts it up as the next
	 * group's row arrives: with headerHeight 80 and that row at top 30, topMargin is -(80-30)-5 =
	 * -55.
	 */
	final void updateGroupHeader() {
		// Probe 10 px above where the header ends; used only to detect that the list sits at its
		// very start.
		int currentPosition = expandableListView.pointToPosition(0, this.getHeaderTop() - 10);
		int firstPosition = expandableListView.pointToPosition(0, 0);
		long firstpositionpllong = 0;
		if (firstPosition != AbsListView.INVALID_POSITION) {
			firstpositionpllong = expandableListView.getExpandableListPosition(firstPosition);
			int packedChild = ExpandableListView.getPackedPositionChild(firstpositionpllong);
			int newGroup = ExpandableListView.getPackedPositionGroup(firstpositionpllong);
			// Child INVALID_POSITION means the top row is a group row, whose height is the header
			// height.
			if (packedChild == AbsListView.INVALID_POSITION) {
				View v = expandableListView.getExpandChildAt(firstPosition - expandableListView.getFirstVisiblePosition());
				if (v == null) {
					headerHeight = 100;
				} else {
					headerHeight = v.getHeight();
				}
			}
			if (groupLimit > 0) {
				currentGroup = newGroup;
				// getGroupTitles returns the title at index 0 and the count text at index 1.
				String[] groups = downloadAdapter.getGroupTitles(newGroup);
				if (groups != null) {
					groupTitleText.setText(groups[0]);
					groupCountText.setText(" " + groups[1]);
				}
				if (newGroup == 1) {
					groupActionButton.setText(context.getResources().getString(R.string.appadmin_text_buttun_more));
					groupActionButton.setVisibility(View.VISIBLE);
					groupActionButton.setOnClickListener(downloadAdapter.moreButtonListener);
				} else {
					groupActionButton.setVisibility(View.GONE);
				}
				if (currentGroup == newGroup && expandableListView.isGroupExpanded(newGroup)) {
					floatingHeaderView.setVisibility(View.VISIBLE);
				} else {
					floatingHeaderView.setVisibility(View.GONE);
				}
			}
			if (groupLimit == 0) {
				floatingHeaderView.setVisibility(View.GONE);
			}
		}
		
		if (currentGroup != -1) {
			// A packed value of 0 is group 0's own row, or nothing found at the top; together with
			// the probe landing on position 0 the list is at its start, so the header is hidden
			// instead of covering that row.
			if (firstpositionpllong == 0 && currentPosition == 0) {
				floatingHeaderView.setVisibility(View.GONE);
			} else {
				int headertop = this.getHeaderTop();
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) floatingHeaderView
						.getLayoutParams();
				params.topMargin = -(headerHeight - headertop) - 5;
				floatingHeaderView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Looks at the row at y=headerHeight; if it belongs to another group than currentGroup, that
	 * row's top (100 when its view is missing) is where the floating header must end. Otherwise
	 * the full headerHeight is returned.
	 */
	private final int getHeaderTop() {
		int headertop = headerHeight;
		int headerHeiPos = expandableListView.pointToPosition(0, headerHeight);
		if (headerHeiPos != -1) {
			long pllong = expandableListView.getExpandableListPosition(headerHeiPos);
			int group = ExpandableListView.getPackedPositionGroup(pllong);
			if (group != currentGroup) {
				View view = expandableListView.getExpandChildAt(headerHeiPos - expandableListView.getFirstVisiblePosition());
				if (view != null) {
					headertop = view.getTop();
				} else {
					headertop = 100;
				}
			}
		}
		return headertop;
	}

	private Boolean userTaskShown = false;
	/**
	 * Tag placed on the user-task header for statistics.
	 */
	private String userTaskPosition = "11_001";
	@Override
	public void handleUIEvent(Message msg) {
		if (Global.isDev()) XLog.d(TAG, "hendle ui event.msgid:" + msg.what);
		switch (msg.what) {
			case 1003:
			case 1009:
			case 1140:
			case 1144:
			case 1145:
			case 1149:
			case 1153:
			case 1154:
			case 1162:
				updateViewVisibility();
				break;
			case 1038: {
				// Event 1038 retries loading only while nothing was loaded yet.
				if (!taskLoaded) {
					launchSelfUpdateIfNeeded();
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Created during construction, so it runs on the main thread. Message 0 adds the user-task
	 * header, 1 refines the auto-scroll, 2 marks running and queues 3, and 3 reloads the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            if (Global.isDev()) {
                XLog.d(TAG, "handle what:" + msg.what);
            }
			switch (msg.what) {
			case 0:
				addUserTaskHeader();
				break;
			case 1:
				// Measures group 1's row at the list width with free height and places flat
				// position size-1 one row above the bottom. With height 1000, row 120 and size 5,
				// item 4 sits at 880; for targetGroupIndex 3 item 3 sits at 1000-240-100 = 660.
				int size = downloadAdapter.getChildrenCount(1);
				View newView = downloadAdapter.getGroupView(1, false, null, null);
				if (newView != null) {
					if (size != targetGroupIndex - 1) {
						newView.measure(View.MeasureSpec.makeMeasureSpec(expandableListView.getWidth(),
							View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(expandableListView.getHeight(),
									View.MeasureSpec.UNSPECIFIED));
						int childHeight = newView.getMeasuredHeight();
						if (targetGroupIndex > 2) {
							expandableListView.setSelectionFromTop(size - 2, expandableListView.getHeight() - childHeight * 2 - 100);
						} else {
							expandableListView.setSelectionFromTop(size - 1, expandableListView.getHeight() - childHeight);
						}
						// Post-increment lets the scroll repeat twice (scrollRetries 0 and 1)
						// before stopping.
						if (size > 0 && scrollRetries++ < maxRetries) {
							this.obtainMessage(1).sendToTarget();
						}
					} else {
						// Once the child count equals targetGroupIndex-1, auto-expand ends and the
						// normal title returns.
						autoExpandFlag = false;
						titleView.setTitle(getResources().getString(R.string.download_title));
					}
				} else {
					// No group view yet: message 1 is queued again while the group has children;
					// otherwise auto-expand ends.
					if (size > 0) {
						this.obtainMessage(1).sendToTarget();
					} else {
						autoExpandFlag = false;
						titleView.setTitle(getResources().getString(R.string.download_title));
					}
				}
				break;
			case 2:
				isRunning = true;
				this.sendEmptyMessage(3);
				break;
			case 3:
				downloadAdapter.refreshData();
				isRunning = false;
				break;
			}
			
		}
	};
	/**
	 * Only for an external auto-expand launch whose nonzero target index is below the group count.
	 * Child counts of earlier groups are summed: targets of 3 and 4 children give 7, so position 6
	 * is selected. Message 1 then refines it after 100 ms.
	 */
	private void scrollToTargetGroup() {
		if (isExternalLaunch && this.targetGroupIndex != 0 && expandableListView != null && downloadAdapter != null) {
			if (this.autoExpandFlag) {
				if (this.targetGroupIndex < downloadAdapter.getGroupCount()) {
					int size = 0;
					for (int i = 0; i < this.targetGroupIndex; ++i) {
						size += downloadAdapter.getChildrenCount(i);
					}
					expandableListView.setSelection(size - 1);
					handler.sendEmptyMessageDelayed(1, 100);
				}
			}
		}
	}

	/**
	 * External launch with neither a package hint nor auto-expand; such pages list active tasks
	 * only and show no floating header.
	 */
	private boolean isPlainEntry() {
		return isExternalLaunch && !hasPackageHint && !autoExpandFlag;
	}
	
	/**
	 * Reports nothing unless the external source page is set. With no pending app the tag is
	 * empty, so slot 11 gives "_11"; otherwise source fields and app identity are joined before
	 * the suffix.
	 */
	private void reportStatIpc(int childSlot) {
		if (!TextUtils.isEmpty(externalInfo.sourcePage)) {
			String tag = "";
			if (pendingAppModel != null) {
				tag = StatUtils.joinKeys(externalInfo.sourceModule,externalInfo.sourceAction, pendingAppModel.channelId, externalInfo.sourcePage,
					externalInfo.sourceSlot, String.valueOf(pendingAppModel.appId), externalInfo.extraTag, pendingAppModel.packageName,
					String.valueOf(pendingAppModel.versionCode));
			}
			StatReporter.reportStdLog("StatIpcToDownload", externalInfo.statParam,
					tag + "_" + childSlot);
		}
	}
	
	/**
	 * Dismisses the check dialog first. A returned detail is handled as an app: flags become "1"
	 * (start now, auto-install on) and requestSeq adopts the callback seq so the seq checks in
	 * onGetAppInfoSuccess pass. Without a detail, an outside launch goes to the file download for
	 * its URI.
	 */
	@Override
	public void onSourceCheckSuccess(final int callback, final int errorCode, final byte appType, byte securityCode,
			final AppSimpleDetail info) {
		if (Global.ASSISTANT_DEBUG) {
			XLog.d(TAG, "onSourceCheckSuccess info:" + this.launchInfo + " seq:" + callback + ",errorcode:" + errorCode + ",type:" + appType + ",safeLevel:" + securityCode + ",simpleDetail:" + info);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if(null != info) {
			this.sourceFlags = "1";

			this.requestSeq = callback;
			this.onGetAppInfoSuccess(callback, errorCode, info);
		} else if (null != launchInfo) {
			startDownload(callback, errorCode, appType, securityCode, this.launchInfo.getUriFromOutCall());
		}
	}

	/**
	 * Needs launchInfo, since both paths read its ticket and caller. securityCode 1 asks for
	 * confirmation first; any other code starts the file download at once after an informative
	 * toast.
	 */
	private void startDownload(final int callback, final int errorCode, final byte appType, byte securityCode, final String url) {
		if (securityCode == 1) {//弹窗提示用户
			TwoBtnDialogInfo dialog = new TwoBtnDialogInfo() {
				// Declining or cancelling only closes the dialog.
				@Override
				public void onLeftBtnClick() {
				}

				@Override
				public void onCancell() {
				}

				@Override
				public void onRightBtnClick() {
					CommonFileDownloadInfo commonFileDownloadInfo = CommonFileDownloadInfo.create(launchInfo.getUrlTicket(),launchInfo.getCallFrom(),url);
					if (Global.ASSISTANT_DEBUG) {
						XLog.d(TAG, "startDownload file info:" + commonFileDownloadInfo);
					}
					commonFileDownloadInfo.statInfo = STInfoUtils.toStatInfo(STInfoBuilder.buildSTInfo(DownloadActivity.this,900));
					DownloadTaskManager.getInstance().startDownloadAsync(commonFileDownloadInfo);
				}
			};
			dialog.titleRes = getString(R.string.common_appdownloadconfirmdialog_title);
			dialog.contentRes = getString(R.string.common_appdownloadconfirmdialog_content);
			dialog.lBtnTxtRes = getString(R.string.common_appdownloadconfirmdialog_leftbtn);
			dialog.rBtnTxtRes = getString(R.string.common_appdownloadconfirmdialog_rightbtn);
			DialogUtils.showTwoBtnDialogInActivity(this,dialog);
			// Records that the confirmation dialog was shown, under this page's id.
			StatReporter.reportSTInfo(new STInfoV2(20100205, STInfoUtils.appendIndex("-1",0),
					getDefaultPageTag(), "-1", 100));
		} else {//直接下载
			if (appType == 1) {//apk类型
				Toast.makeText(this, R.string.self_download_apk_tip,Toast.LENGTH_SHORT).show();
			} else {
				if (securityCode == 0) {//检测中
					Toast.makeText(this, R.string.self_download_checking_tip,Toast.LENGTH_SHORT).show();
				}
			}
			CommonFileDownloadInfo commonFileDownloadInfo = CommonFileDownloadInfo.create(launchInfo.getUrlTicket(), launchInfo.getCallFrom(),url);
			if (Global.ASSISTANT_DEBUG) {
				XLog.d(TAG, "startDownload file info:" + commonFileDownloadInfo);
			}
			commonFileDownloadInfo.statInfo = STInfoUtils.toStatInfo(STInfoBuilder.buildSTInfo(DownloadActivity.this,900));
			DownloadTaskManager.getInstance().startDownloadAsync(commonFileDownloadInfo);
		}
	}

	/**
	 * An empty URL is ignored and starts nothing.
	 */
	@Override
	public void onSourceCheckFileUrl(final int callback, final int errorCode, byte appType, byte securityCode, final String url) {
		if (!TextUtils.isEmpty(url)) {
			startDownload(callback, errorCode, appType, securityCode, url);
		}
	}

	/**
	 * Routed as a success with no detail, appType 2 and securityCode 1, so the dialog closes and
	 * an outside launch asks the user to confirm downloading its original URI.
	 */
	@Override
	public void onSourceCheckFail(int callback, final int errorCode) {
		onSourceCheckSuccess(callback, errorCode, (byte) 2, (byte) 1, null);
	}
}
