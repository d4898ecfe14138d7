/*
 * Shows one app's detail page. The launch extras are read into a SimpleAppModel, which selects the
 * auth source, and the views are built: title, header, a two-page pager (detail tab and comment
 * tab), a tab strip and a download bar. A worker task then loads the detail, and three side
 * requests go out (recommendations, author apps, detail requester). The four engines share
 * eventListener. Replies are matched by the sequence numbers kept in requestIds. View updates
 * travel as ViewInvalidateMessage objects through pageScrollListener, and any held in
 * pendingMessages are replayed once a valid detail arrives. Every read of detailData's first apk
 * is guarded by hasValidDetail.
 */
package com.tencent.assistantv2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.adapter.ViewPagerAdapter;
import com.tencent.assistant.component.CommentDetailView;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.component.TotalTabLayout;
import com.tencent.assistant.component.appdetail.AppBarTabView;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.component.appdetail.AppdetailScrollView;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.component.appdetail.CommentDetailTabView;
import com.tencent.assistant.component.appdetail.CustomLinearLayout;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.process.ActionStateListener;
import com.tencent.assistant.component.appdetail.process.AppDetailActionController;
import com.tencent.assistant.component.appdetail.process.AppdetailActionUIListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.assistant.module.DetailRequestInfo;
import com.tencent.assistant.module.RecommendAppListEngine;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.share.ShareEngine;
import com.tencent.assistant.st.StatUtils;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.component.appdetail.AppDetailHeaderViewV5;
import com.tencent.assistantv2.component.appdetail.AppDetailLinearLayoutV5;
import com.tencent.assistantv2.component.appdetail.AppdetailViewListener;
import com.tencent.assistantv2.component.appdetail.AppDetailViewV5;
import com.tencent.assistantv2.component.appdetail.AppdetailRelatedViewV5;
import com.tencent.assistantv2.component.appdetail.AppdetailTabViewV5;
import com.tencent.assistantv2.home.DetailRequester;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the comment dialog's save-params sink (onSavedParams keeps the draft) and as a UI
 * event listener. The event listeners are registered in onResume and removed in onDestroy.
 */
public class AppDetailActivityV5 extends ShareBaseActivity implements PopViewDialog.IPopViewSaveParams, UIEventListener {

	// Intent extras that are copied into the share bundle
	public static ArrayList<String> passThroughKeys = new ArrayList<String>();

	static {
		// getUiHandler copies only these four keys, and reads each with getString, so a non-string
		// value under one of them is copied as null.
		passThroughKeys.add(ExtraKeys.appId);
		passThroughKeys.add(ExtraKeys.apkId);
		passThroughKeys.add(ExtraKeys.appName);
		passThroughKeys.add(ExtraKeys.opList);
	}

	/**
	 * Used as indexes into the nine-slot requestIds and pendingMessages arrays and as download bar
	 * states; for example slot stateThree holds the sequence number of the detail request that
	 * handleLoadResult accepts.
	 */
	private final int stateOne;
	private final int stateTwo;
	private final int stateThree;
	private final int stateSix;
	private final int stateSeven;
	private final int stateNine;

	/**
	 * Null until handleLoadResult accepts a reply that passes hasValidDetail; after that it is
	 * replaced only by a later valid reply.
	 */
	AppModelInfo detailData;

	/**
	 * Keys of the params map that dispatchPageData attaches to the stateTwo message.
	 */
	private final String authorModelKey;
	private final String hasNextKey;
	private final String pageContextKey;
	private final String pageTextKey;
	private final String sameTagAppKey;

	/**
	 * Set from ExtraKeys.fromAction. It chooses the load task, the kind of retry request, whether
	 * the title is shown as a summary, and whether the sdk reference id is read.
	 */
	private boolean externalLaunch;
	/**
	 * 1 or 2 from the model's flags, else the model's appType; when no model is passed it is
	 * parsed from ExtraKeys.actionFlag. Sent with every detail retry and put in the share bundle.
	 */
	byte appKind;
	/**
	 * sourceId, authType and authLevel are filled by resolveLoginType and passed unchanged to each
	 * retry request.
	 */
	String sourceId;
	String externalRefId;
	byte authType;
	byte authLevel;
	/**
	 * Refreshed on event 1011 and passed to retry requests when the page was launched externally.
	 */
	LocalApkInfo localApkInfo;

	private Bundle intentExtras;
	SimpleAppModel appModel;
	ShareAppModel shareModel;
	private long replyId;
	private String appIdText;
	private String sourceTag;
	boolean sameTagApp;

	protected int hostPosition;
	private STCommonInfo commonInfo;

	STInfoV2 stInfo;

	ViewInvalidateMessage[] pendingMessages;
	int[] requestIds;

	/**
	 * retryCount starts at 3 and counts down once per re-request. It is reset to maxRetryCount
	 * whenever a reply with ret 0 arrives.
	 */
	private final int maxRetryCount;
	int retryCount;
	/**
	 * pendingRefresh is consumed by onResume only while the detail tab is showing.
	 * skipResumeRefresh suppresses the delayed message in onPause and is cleared on every resume.
	 */
	boolean pendingRefresh;
	boolean skipResumeRefresh;

	private final int modeNormal;
	private final int modeLoading;
	private final int modeError;

	AppDetailLinearLayoutV5 rootLayout;
	private RelativeLayout contentLayout;
	AppDetailHeaderViewV5 headerView;
	AppdetailTabViewV5 tabView;
	CommentDetailTabView commentTabView;

	TextView hintView;

	private NormalErrorRecommendPage errorPage;
	private ViewStub errorStub;

	private ViewStub loadingStub;
	private LoadingView loadingView;

	SecondNavigationTitleViewV5 titleView;
	AppdetailRelatedViewV5 relatedView;

	private ViewPagerAdapter pagerAdapter;
	AppdetailViewPager viewPager;
	private CustomLinearLayout tabContainer;
	TotalTabLayout totalTabLayout;
	AppdetailDownloadBar downloadBar;

	private List<View> pageViews = new ArrayList<View>();

	private AuthorAppsEngine appStateModule = new AuthorAppsEngine();
	AppDetailEngine requestModule = new AppDetailEngine();
	private RecommendAppListEngine installedAppsModule = new RecommendAppListEngine();
	private AppDetailDataCallback eventListener = new AppDetailDataCallback(this);
	private DetailRequester detailRequester;

	/**
	 * displayMode holds the flags of the last valid reply. It becomes the download bar's showType;
	 * value 3 suppresses the scroll to the bottom, and isPendingDownload requires 0.
	 */
	boolean dataLoaded;
	int displayMode;
	/**
	 * One title per pager page, in the same order as pageViews: index 0 is the detail tab, index 1
	 * the comment tab.
	 */
	private int[] tabTitleIds = new int[] { 2131361958, 2131361959 };
	/**
	 * Parsed from ExtraKeys.pageIndexKey, defaulting to 0. It selects the first tab and the page
	 * tag, and gives the download bar mstate pageIndex + 1.
	 */
	int pageIndex = 0;

	/**
	 * Guards the one-time onCreate, scroll wiring and opList handling in bindDownloadBar;
	 * onDestroy resets it.
	 */
	private boolean headerInitialized = false;

	AppdetailActionUIListener actionUiListener;

	protected AppBarTabView appBarTabView;
	/**
	 * Draft comment state written by onSavedParams and handed back to the dialog by
	 * fillCommentDialog.
	 */
	int savedIndexB;
	int savedIndexA;
	String savedText;
	/** The id of the person's comment that savedText holds, -1 while there is none. */
	long savedCommentId = -1;
	private PopViewDialog popDialog;
	private boolean savedFlag;
	Context context;
	boolean detailViewInited = false;
	/**
	 * Records whether onPause dismissed popDialog, so that onResume shows it again.
	 */
	private boolean dialogWasShowing = false;

	private AppDetailActionController actionProcessor;
	private GetRecommendAppListResponse recommendResponse;

	private AppdetailScrollView scrollView;

	ViewPageScrollListener pageScrollListener;
	private View.OnClickListener tabClickListener;
	private View.OnClickListener errorRetryListener;
	private AppdetailViewListener detailListener;
	private AppdetailFloatingDialog.IOnFloatViewListener floatViewListener;
	private CommentDetailView.CommentSucceedListener commentSucceedListener;
	Handler delayHandler;
	private HorizonScrollPicViewer.IShowPictureListener showPictureListener;
	private AppdetailActionUIListener actionListener;
	private ActionStateListener processListener;
	DialogInterface.OnCancelListener cancelListener;

	/**
	 * Every helper listener receives this activity. requestIds and pendingMessages are allocated
	 * here, so they exist before any reply can arrive.
	 */
	public AppDetailActivityV5() {
		maxRetryCount = 3;
		retryCount = 3;
		modeNormal = 0;
		modeLoading = 1;
		modeError = 2;
		savedFlag = false;
		sameTagApp = true;
		commonInfo = null;
		stInfo = null;
		pendingRefresh = false;
		skipResumeRefresh = false;
		stateOne = 1;
		stateTwo = 2;
		stateThree = 3;
		stateSix = 6;
		stateSeven = 7;
		stateNine = 9;
		authorModelKey = "authorModel";
		hasNextKey = "hasNext";
		pageContextKey = "pageContext";
		pageTextKey = "pageText";
		sameTagAppKey = "same_tag_app";
		externalLaunch = false;
		appKind = 0;
		externalRefId = "";
		authType = 0;
		authLevel = 0;
		localApkInfo = null;
		hintView = null;
		displayMode = 0;
		dataLoaded = false;
		pendingMessages = new ViewInvalidateMessage[9];
		requestIds = new int[9];
		detailRequester = new DetailRequester();
		pageScrollListener = new AppDetailPageScrollListener(this);
		tabClickListener = new TabViewClickListener(this);
		errorRetryListener = new AppDetailDownloadClickListener(this);
		detailListener = new AppDetailLayoutCallback(this);
		floatViewListener = new AppDetailBottomBarCallback(this);
		commentSucceedListener = new CommentSucceedCallback(this);
		delayHandler = new AppDetailHandler(this);
		showPictureListener = new ShowPictureCallback(this);
		actionListener = new AppDetailActionUIForwarder(this);
		processListener = new AppDetailShareCallback(this);
		cancelListener = new AppDetailShareCancelListener(this);
	}

	/**
	 * Maps the current tab to a page tag: 0 gives 2008, 1 gives 200802, 2 gives 200804, and any
	 * other index keeps 2008. getStInfo copies this into scene on each call, so statistics follow
	 * the tab.
	 */
	@Override
	public int getDefaultPageTag() {
		int pageTag = 2008;
		if (pageIndex == 0)
			pageTag = 2008;
		else if (pageIndex == 1)
			pageTag = 200802;
		else if (pageIndex == 2)
			pageTag = 200804;
		return pageTag;
	}

	/**
	 * Returns false; this class sends its own page report through reportPageStat.
	 */
	@Override
	public boolean shouldReportSt() {
		return false;
	}

	/**
	 * getStInfo runs first because it resets isImmediately to false. The flag is then set from the
	 * model's enabledFlag, unless onlyOnce forces it back to false. appModel must be non-null
	 * here.
	 */
	public void reportPageStat(boolean onlyOnce) {
		getStInfo();
		stInfo.isImmediately = StatUtils.isEnabledFlag(appModel.enabledFlag);
		stInfo.actionId = 100;
		if (onlyOnce)
			stInfo.isImmediately = false;
		StatReporter.reportSTInfo(stInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent extras are read before super.onCreate so that appModel exists for buildDetailStInfo.
		// If no model can be built, finish() is requested, but onCreate keeps running. initViews
		// and queryLocalStates then do nothing because appModel is null.
		initAndRegister();
		super.onCreate(savedInstanceState);
		buildDetailStInfo();
		setContentView(2130903054);
		context = this;
		initViews();
		// The detail load runs on a TemporaryThreadManager thread, so queryLocalStates issues its
		// requests while that load is in flight.
		startDataLoad();
		queryLocalStates();
	}

	/**
	 * All four engines report to the same eventListener, so every reply arrives at one callback.
	 * They are registered only when a model could be built.
	 */
	private void initAndRegister() {
		readIntentExtras();
		if (appModel == null) {
			finish();
		} else {
			requestModule.register(eventListener);
			installedAppsModule.register(eventListener);
			appStateModule.register(eventListener);
			detailRequester.register(eventListener);
		}
	}

	/**
	 * Accepts either a ready model under "simpleModeInfo", or builds one from the package name or,
	 * failing that, from a positive app ID. Each parse failure is swallowed, leaving that field at
	 * its default. When neither source is present, appModel stays null and initAndRegister
	 * finishes the activity.
	 */
	void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			intentExtras = bundle;
			if (bundle.get("st_common_data") instanceof STCommonInfo) {
				commonInfo = (STCommonInfo) bundle.get("st_common_data");
			}
			sameTagApp = bundle.getBoolean("same_tag_app");
			sourceTag = bundle.getString(ExtraKeys.url);
			appIdText = bundle.getString(ExtraKeys.verifyType);
			externalLaunch = bundle.getBoolean(ExtraKeys.fromAction);
			pageIndex = StringUtils.parseIntOrDefault(bundle.getString(ExtraKeys.pageIndexKey), 0);
			replyId = StringUtils.parseLong(bundle.getString(ExtraKeys.replyId));

			// Has effect only when detailData is already valid. At launch it is still null, and
			// handleLoadResult makes the same call after a valid load.
			if (!detailViewInited && pageIndex == 1) {
				initCommentDetail();
			}
			if (externalLaunch) {
				externalRefId = bundle.getString(ExtraKeys.sdkId);
			}
			// Must follow the read of fromAction, because resolveLoginType tests externalLaunch.
			resolveLoginType();
			appModel = (SimpleAppModel) bundle.get("simpleModeInfo");
			if (appModel != null) {
				if (appModel.isFlag11()) {
					appKind = 1;
				} else if (appModel.isFlag12()) {
					appKind = 2;
				} else {
					appKind = appModel.appType;
				}
				appIdText = ((int) appModel.appId) + "";
			} else {
				String channelId = bundle.getString(ExtraKeys.channelId);
				int gv = StringUtils.parseInt(bundle.getString(ExtraKeys.grayVersionCode));
				String appKindString = bundle.getString(ExtraKeys.actionFlag);
				// Byte.valueOf rejects out-of-range text; "300" throws, so appKind stays 0.
				if (!TextUtils.isEmpty(appKindString)) {
					try {
						appKind = Byte.valueOf(appKindString);
					} catch (Exception e) {
					}
				}
				String version = bundle.getString(ExtraKeys.versionCode);
				String packageName = bundle.getString("com.tencent.assistant.PACKAGE_NAME");
				// A package name takes precedence: the app ID extra is read only when the package
				// name is empty.
				if (!TextUtils.isEmpty(packageName)) {
					if (appModel == null) {
						appModel = new SimpleAppModel();
						appModel.packageName = packageName;
					}

					if (!TextUtils.isEmpty(version)) {
						try {
							appModel.versionCode = Integer.valueOf(version);
						} catch (Exception e) {
						}
					}
					String apkId = bundle.getString("com.tencent.assistant.APK_ID");
					if (!TextUtils.isEmpty(apkId)) {
						try {
							appModel.apkId = Long.valueOf(apkId);
						} catch (Exception e) {
						}
					}

					// The channel "ANDROIDQQ" is not stored on the model; any other value, null
					// included, replaces the model's channelId.
					if (!"ANDROIDQQ".equals(channelId))
						appModel.channelId = channelId;
					appModel.grayVersionCode = gv;
				} else {
					// Read as a long with default -1. Only a positive id builds a model, so 0 or a
					// missing id ends in finish().
					long id = bundle.getLong("com.tencent.assistant.APP_ID", -1L);
					if (id > 0) {
						if (appModel == null) {
							appModel = new SimpleAppModel();
							appModel.appId = id;
						}

						if (!TextUtils.isEmpty(version)) {
							try {
								appModel.versionCode = Integer.valueOf(version);
							} catch (Exception e) {
							}
						}
						String apkId = bundle.getString("com.tencent.assistant.APK_ID");
						if (!TextUtils.isEmpty(apkId)) {
							try {
								appModel.apkId = Long.valueOf(apkId);
							} catch (Exception e) {
							}
						}

						if (!"ANDROIDQQ".equals(channelId))
							appModel.channelId = channelId;
						appModel.grayVersionCode = gv;
					}
				}
			}
		}
	}

	/**
	 * Checks sources in a fixed order: code, then token, then uin with uinType, then the logged-in
	 * account. The first match wins. The extras are consulted only for an external launch or when
	 * a verify type or action flag is present. A match that sets nothing leaves authType and
	 * authLevel at 0. Callers must have set intentExtras first.
	 */
	private void resolveLoginType() {
		String verify = intentExtras.getString(ExtraKeys.verifyType);
		String actionFlag = intentExtras.getString(ExtraKeys.actionFlag);
		if (externalLaunch || !TextUtils.isEmpty(verify) || !TextUtils.isEmpty(actionFlag)) {
			String code = intentExtras.getString(ExtraKeys.code);
			if (!TextUtils.isEmpty(code)) {
				sourceId = code;
				authType = 1;
				authLevel = 1;
				return;
			}

			String token = intentExtras.getString(ExtraKeys.mmToken);
			if (!TextUtils.isEmpty(token)) {
				sourceId = token;
				authType = 2;
				authLevel = 1;
				return;
			}

			String uin = intentExtras.getString(ExtraKeys.uin);
			String uinType = intentExtras.getString(ExtraKeys.uinType);
			if (!TextUtils.isEmpty(uin) && !TextUtils.isEmpty(uinType)) {
				sourceId = uin;
				if ("game_openId".equals(uinType)) {
					authType = 5;
					// verify is read as bit flags: bit 0 gives level 1, otherwise bit 1 gives
					// level 2, otherwise the level is unchanged. For example, "3" gives 1, "2"
					// gives 2, and unparsable text counts as 0.
					byte tempFlag = 0;
					if (!TextUtils.isEmpty(verify)) {
						try {
							tempFlag = Byte.valueOf(verify);
						} catch (Exception e) {
						}
					}
					if ((tempFlag & 0x1) > 0) {
						authLevel = 1;
						return;
					}
					if ((tempFlag & 0x2) > 0) {
						authLevel = 2;
					}
					return;
				}
				// An unrecognised uinType leaves sourceId holding the uin and falls through to the
				// login check below.
				if ("code".equals(uinType)) {
					authType = 1;
					authLevel = 1;
					return;
				}
				if ("qqNumber".equals(uinType)) {
					authType = 3;
					authLevel = 2;
					return;
				}
			}
		}
		// A mobile Q login is checked before a WX login; with neither, or when logged out, the
		// auth fields keep their earlier values.
		if (LoginProxy.getInstance().isLoggedIn()) {
			if (LoginProxy.getInstance().isMobileQLogin()) {
				authType = 3;
				authLevel = 2;
				return;
			}
			if (LoginProxy.getInstance().isWxLogin()) {
				authType = 6;
				authLevel = 1;
				return;
			}
		}
	}

	/**
	 * An external launch first loads the installed apk info; any other launch runs the plain
	 * detail update task. Both run on a worker thread.
	 */
	private void startDataLoad() {
		if (isExternalLaunch()) {
			TemporaryThreadManager.get().start(new LoadInstalledApkTask(this));
		} else {
			TemporaryThreadManager.get().start(new AppDetailUpdateTask(this));
		}
	}

	/**
	 * The order matters. scrollView needs viewPager's inner scroll view, so it is wired after
	 * initViewPager. The download bar comes last because popDialog needs commentTabView's engines
	 * and bindDownloadBar needs actionProcessor. Nothing is built when no model exists.
	 */
	private void initViews() {
		if (appModel != null) {
			rootLayout = (AppDetailLinearLayoutV5) findViewById(2131165306);
			rootLayout.setDetailViewListener(detailListener);
			contentLayout = (RelativeLayout) findViewById(2131165307);
			loadingStub = (ViewStub) findViewById(2131165315);
			loadingView = (LoadingView) findViewById(2131165291);
			errorStub = (ViewStub) findViewById(2131165314);
			errorPage = (NormalErrorRecommendPage) findViewById(2131165397);
			initTitleBar();
			initHeader();
			scrollView = (AppdetailScrollView) findViewById(2131165308);
			initTabLayout();
			initViewPager();
			scrollView.setInnerScrollListener(viewPager.getInnerScrollView());

			// Without a valid detail yet, the content is hidden and the loading view is shown
			// until handleLoadResult decides.
			if (AppDetailActivityV5.hasValidDetail(detailData)) {
				setContentVisible(true);
			} else {
				setContentVisible(false);
			}
			actionProcessor = new AppDetailActionController();
			actionProcessor.setActionUIListener(actionListener);
			hintView = (TextView) findViewById(2131165313);
			hintView.setVisibility(View.GONE);
			rootLayout.setInterceptListener(new AppDetailBottomBarCallback(this));

			initDownloadBar();
		}
	}

	/**
	 * An external launch without a self link shows the string as a summary, and any other launch
	 * as the title; onDetailLoaded applies the same rule. The share area is disabled for Qube
	 * theme packages.
	 */
	private void initTitleBar() {
		titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
		String url = intentExtras.getString(ExtraKeys.selfLink);
		if (externalLaunch && TextUtils.isEmpty(url)) {
			titleView.showSummary(getResources().getString(2131361928));
		} else {
			titleView.setTitle(getResources().getString(2131361928));
		}
		titleView.setDialogListener(floatViewListener);
		if (AppDetailActivityV5.hasValidDetail(detailData)) {
			titleView.bindApp(appModel, getStInfo(), detailData);
			if (appModel != null && QubeManager.getInstance().isQubeThemePackage(appModel.packageName)) {
				titleView.disableShareArea();
			}
		}
		titleView.setActivity(this);
		titleView.showDownloadCenter();
		titleView.refreshStateIcon();
	}

	/**
	 * Filled only if a valid detail is already present; otherwise onDetailLoaded sets the same
	 * header data.
	 */
	private void initHeader() {
		headerView = (AppDetailHeaderViewV5) findViewById(2131165309);
		if (AppDetailActivityV5.hasValidDetail(detailData)) {
			headerView.setAppData(appModel, getStInfo(),
					detailData.detailWithComment.appDetail.apkList.get(0).versionName,
					detailData.detailWithComment.appDetail.appBaseInfo.appName,
					detailData.detailWithComment.appDetail.appBaseInfo.iconUrl);
		}
	}

	/**
	 * The order in pageViews matches tabTitleIds: the detail tab at index 0 and the comment tab at
	 * index 1. The detail tab's listeners are attached only when detailData exists.
	 */
	private void initTabViews() {
		tabView = new AppdetailTabViewV5(this);
		if (detailData != null) {
			tabView.bindData(detailData, appModel);
			tabView.setPicViewerListener(viewPager.getPicViewerListener());
			tabView.setListener(detailListener);
			tabView.setShowPictureListener(showPictureListener);
			viewPager.setPicViewer(tabView.getScrollPicViewerListener());
		}
		relatedView = tabView.getRelatedView();

		commentTabView = new CommentDetailTabView(this, commentSucceedListener);
		pageViews.add(tabView);
		pageViews.add(commentTabView);
	}

	/**
	 * The tab strip is 38dp tall, converted to pixels. init(pageIndex) marks the starting tab to
	 * match the pager's first item.
	 */
	private void initTabLayout() {
		tabContainer = (CustomLinearLayout) findViewById(2131165310);
		totalTabLayout = new TotalTabLayout(this, tabTitleIds);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtils.dpToPxInt(38.0F));
		totalTabLayout.getTabLayout().setLayoutParams(params);
		tabContainer.addView(totalTabLayout.getTabLayout());
		totalTabLayout.init(pageIndex);
		totalTabLayout.setTabClickListener(tabClickListener);
	}

	/**
	 * The pager and the comment tab share pageScrollListener, which also delivers the
	 * ViewInvalidateMessage updates sent by this class.
	 */
	private void initViewPager() {
		initTabViews();
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager = (AppdetailViewPager) findViewById(2131165311);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pageIndex);

		viewPager.setOnPageChangeListener(pageScrollListener);
		commentTabView.setPageChangeListener(pageScrollListener);
	}

	/**
	 * popDialog is built around commentTabView's comment engines, so it must follow initViewPager.
	 * The bar starts in state 1, visible.
	 */
	private void initDownloadBar() {
		downloadBar = (AppdetailDownloadBar) findViewById(2131165312);
		popDialog = new PopViewDialog(context, 2131427344, appModel.packageName, commentTabView.getCommentEngine(),
				commentTabView.getModifyAppCommentEngine());
		popDialog.setShareEngine(obtainDefaultHelper());
		bindDownloadBar();
		setDownloadBarState(stateOne);
		actionUiListener = downloadBar.getUiListener();
	}

	/**
	 * States 1 and 2 show the bar in that state, 3 hides it, and any other value changes nothing.
	 */
	private void setDownloadBarState(int type) {
		switch (type) {
		case 1:
			downloadBar.setVisibility(View.VISIBLE);
			downloadBar.setState(1);
			break;
		case 2:
			downloadBar.setVisibility(View.VISIBLE);
			downloadBar.setState(2);
			break;
		case 3:
			downloadBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The loading view is inflated from its stub on first need and toggled after that. INVISIBLE
	 * keeps the content's layout space. The error page is hidden in both cases.
	 */
	void setContentVisible(boolean showContent) {
		if (showContent) {
			contentLayout.setVisibility(View.VISIBLE);
			if (null != loadingView) {
				loadingView.setVisibility(View.GONE);
			}
			if (null != errorPage) {
				errorPage.setVisibility(View.GONE);
			}
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			if (null == loadingView) {
				loadingView = (LoadingView) loadingStub.inflate();
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (null != errorPage) {
				errorPage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The error page is inflated on first use, and the retry listener is attached only at that
	 * point. Later calls just show it again. The error type code is passed through unchanged.
	 */
	private void showErrorPage(int errorType) {
		contentLayout.setVisibility(View.INVISIBLE);
		if (null != loadingView) {
			loadingView.setVisibility(View.GONE);
		}

		if (null == errorPage) {
			errorPage = (NormalErrorRecommendPage) errorStub.inflate();
			errorPage.setButtonClickListener(errorRetryListener);
		} else {
			errorPage.setVisibility(View.VISIBLE);
		}
		errorPage.setErrorType(errorType);
	}

	/**
	 * Merges the loaded detail into appModel, refreshes the statistics and rebinds the title,
	 * header, detail tab and download bar. It does nothing while hasValidDetail fails.
	 */
	final void onDetailLoaded() {
		if (AppDetailActivityV5.hasValidDetail(detailData)) {
			setContentVisible(true);

			if (appModel != null) {
				appModel.updateWithSimpleDetail(detailData.simpleDetail);
				appModel.updateWithDetail(detailData.detailWithComment);

				updateStInfoFromApp();

				String url = intentExtras.getString(ExtraKeys.selfLink);
				if (externalLaunch && TextUtils.isEmpty(url)) {
					titleView.showSummary(getResources().getString(2131361928));
				} else {
					titleView.setTitle(getResources().getString(2131361928));
				}

				// For an external launch, the server's update info is applied only when it carries
				// a package name and the model's apkId is -99 or equals the update's apkId. For
				// example, 123 against 456 falls back to refreshUpdateInfo.
				if (isExternalLaunch()) {
					if (AppModelHelper.hasPackageName(detailData.detailWithComment.updateInfo)
							&& (appModel.apkId == -99L || appModel.apkId == detailData.detailWithComment.updateInfo.apkId)) {
						AppModelHelper.applyUpdateInfo(detailData.detailWithComment.updateInfo, appModel);
					} else {
						AppModelHelper.refreshUpdateInfo(appModel);
					}
				} else {
					AppModelHelper.refreshUpdateInfo(appModel);
				}

				// Set after the update merge so that these two values are not replaced by it.
				appModel.externalRefId = externalRefId;
				appModel.rating = detailData.detailWithComment.appDetail.appBaseInfo.rating.averageRating;
				headerView.setAppData(appModel, getStInfo(),
						detailData.detailWithComment.appDetail.apkList.get(0).versionName,
						detailData.detailWithComment.appDetail.appBaseInfo.appName,
						detailData.detailWithComment.appDetail.appBaseInfo.iconUrl);
				titleView.bindApp(appModel, getStInfo(), detailData);
				if (appModel != null && QubeManager.getInstance().isQubeThemePackage(appModel.packageName)) {
					titleView.disableShareArea();
				}
				tabView.bindData(detailData, appModel);
				tabView.setPicViewerListener(viewPager.getPicViewerListener());
				tabView.setListener(detailListener);
				tabView.setShowPictureListener(showPictureListener);
				viewPager.setPicViewer(tabView.getScrollPicViewerListener());
				bindDownloadBar();
				titleView.setUserCareVisible(appModel.isFlag14());
			}
		}
	}

	/**
	 * Does nothing until detailData exists. Each load re-initialises actionProcessor and the share
	 * model. mstate is pageIndex + 1, so the detail tab gives 1.
	 */
	private void bindDownloadBar() {
		if (detailData != null) {
			long apkId = detailData.detailWithComment.appDetail.apkList.get(0).apkId;
			boolean viewable = detailData.detailWithComment.viewable;
			popDialog.setVersion(appModel.versionCode, appModel.versionName);
			popDialog.setPkgName(detailData.getPackageName());
			byte opType = detailData.detailWithComment.opType;
			actionProcessor.init(appModel, apkId, viewable, popDialog, getStInfo(), intentExtras, externalLaunch, opType,
					context, detailData.detailWithComment.extraInfo, null);
			actionProcessor.setShareAppModel(buildShareModel(detailData, appModel));
			downloadBar.setSimpleAppModel(actionProcessor);
			downloadBar.mstate = pageIndex + 1;
			downloadBar.showType = displayMode;
			// Only the first bind after creation runs the bar's onCreate and scroll setup.
			if (!headerInitialized) {
				headerInitialized = true;
				downloadBar.onCreate();
				downloadBar.setMyScrolView(tabView.getScrollView(), scrollView, tabView.getDetailView(),
						AppDetailViewV5.getAppDetailMode(detailData, appModel) == AppDetailViewV5.APPDETAIL_MODE.NEED_UPDATE);

				// operation list "1" asks to scroll down to the download bar
				String operopList = intentExtras.getString(ExtraKeys.opList);
				// For example, "1;3" splits into ["1","3"]; it contains "1", so the view scrolls
				// unless displayMode is 3.
				if (!TextUtils.isEmpty(operopList)) {
					String[] opList1 = operopList.split(";");
					List<String> opList2 = new ArrayList<String>();
					for (int len = 0; len < opList1.length; ++len) {
						opList2.add(opList1[len]);
					}

					if (opList2.contains("1")) {
						if (displayMode != 3) {
							downloadBar.scrolViewToBottom(true);
						}
					}
				}
			}
		}
	}

	/**
	 * One ShareAppModel is reused and overwritten on each call. The model's non-empty shareText
	 * and shareImage win over the detail's. extras comes from getUiHandler and may be null.
	 * Returns null when there is no detail.
	 */
	ShareAppModel buildShareModel(AppModelInfo detailData, SimpleAppModel appModel) {
		if (detailData == null)
			return null;
		if (shareModel == null)
			shareModel = new ShareAppModel();

		shareModel.title = detailData.detailWithComment.appDetail.appBaseInfo.appName;
		shareModel.downloadUrl = detailData.detailWithComment.appDetail.apkList.get(0).downloadUrl;
		shareModel.extras = getUiHandler();

		shareModel.versionCode = appModel.versionCode;
		shareModel.appId = appModel.appId;
		shareModel.appName = appModel.appName;
		shareModel.rating = appModel.rating;
		shareModel.fileSize = appModel.fileSize;
		shareModel.updateTime = appModel.updateTime;
		shareModel.categoryName = appModel.categoryName;

		if (!TextUtils.isEmpty(appModel.shareText))
			shareModel.shareText = appModel.shareText;
		else
			shareModel.shareText = detailData.detailWithComment.shareText;

		if (!TextUtils.isEmpty(appModel.shareImage))
			shareModel.shareImage = appModel.shareImage;
		else
			shareModel.shareImage = detailData.detailWithComment.shareImage;

		return shareModel;
	}

	/**
	 * The related view is fetched again from tabView and given the last stored recommendation
	 * response, which stays null until a non-empty list arrives.
	 */
	private void refreshRelatedView() {
		relatedView = tabView.getRelatedView();
		relatedView.setRecommendAppList(recommendResponse);
	}

	/**
	 * Runs at most once, and only with a valid detail. The comment tab receives a string-keyed map
	 * that includes the first apk's id and version code and the replyId from the intent.
	 */
	final void initCommentDetail() {
		if (AppDetailActivityV5.hasValidDetail(detailData) && !detailViewInited) {
			Map<String, Object> tempData = new HashMap<String, Object>();
			tempData.put("simpleModeInfo", appModel);
			tempData.put("ratingInfo", detailData.detailWithComment.appDetail.appBaseInfo.rating);
			tempData.put("apkId", detailData.detailWithComment.appDetail.apkList.get(0).apkId);
			tempData.put("count", detailData.detailWithComment.commentCount);
			tempData.put("versionCode", detailData.detailWithComment.appDetail.apkList.get(0).versionCode);
			tempData.put("replyId", replyId);
			commentTabView.initDetailView(tempData);
			detailViewInited = true;
		}
	}

	/**
	 * Stores the sequence numbers of the three side requests in slots 1, 2 and 6. A null package
	 * name is sent as "" to the recommendation request, but raw to the author request.
	 */
	final void queryLocalStates() {
		if (appModel != null) {
			InstalledAppItem app = new InstalledAppItem();
			app.appId = appModel.appId;
			if (appModel.packageName == null) {
				app.packageName = "";
			} else {
				app.packageName = appModel.packageName;
			}
			requestIds[stateOne] = installedAppsModule.requestRecommendAppList(1, app, null, null, (byte) 0, "");
			requestIds[stateTwo] = appStateModule.requestByAuthor(appModel.packageName);
			requestIds[stateSix] = detailRequester.requestDetail(appModel);
		}
	}

	/**
	 * Only the reply whose seq equals requestIds[stateThree] is used; any other is logged and
	 * dropped. With ret 0, invalid data shows error 70 (external launch without self link) or 80.
	 * Valid data binds all views and replays held messages in the order 2, 1, 6, then 7 unless an
	 * update is needed. Ret -800 shows error 30 without retrying. Any other ret retries until
	 * retryCount is exhausted.
	 */
	void handleLoadResult(int seq, int ret, AppModelInfo data, int flags) {
		if (requestIds[stateThree] != seq) {
			reportIpcStat(10);
			return;
		}

		if (ret == 0) {
			if (data == null || !AppDetailActivityV5.hasValidDetail(data)) {
				String url = intentExtras.getString(ExtraKeys.selfLink);
				if (externalLaunch && TextUtils.isEmpty(url)) {
					reportIpcStat(10);
					showErrorPage(70);
				} else {
					showErrorPage(80);
				}
				errorPage.setActivityPageId(20080101);
			} else {
				displayMode = flags;
				detailData = data;
				onDetailLoaded();
				if (!detailViewInited && this.pageIndex == 1) {
					initCommentDetail();
				}
				popDialog.setShareAppModel(buildShareModel(detailData, appModel));
				relatedView = tabView.getRelatedView();
				if (relatedView != null) {
					relatedView.hideByFlags(flags);
					relatedView.setTitleIfEmpty(data.detailWithComment.appDetail.appBaseInfo.appName);
				}

				reportPageStat(false);

				// Example: fileSize 123456 gives 12.3456, which is rounded half up to 12.3. Sizes
				// of 10000 or less add no subtitle.
				if (AppDetailViewV5.getAppDetailMode(data, appModel) == AppDetailViewV5.APPDETAIL_MODE.NEED_UPDATE
						&& data.detailWithComment.appDetail.apkList.get(0).fileSize > 10000L) {
					BigDecimal size = new BigDecimal(data.detailWithComment.appDetail.apkList.get(0).fileSize / 10000.0)
							.setScale(1, BigDecimal.ROUND_HALF_UP);
					String hint = String.format(getResources().getString(2131361935), new Object[] { size });
					headerView.setSubtitle(hint);
				}

				dataLoaded = true;
				if (pendingMessages[stateTwo] != null) {
					pageScrollListener.sendMessage(pendingMessages[stateTwo]);
				}
				if (pendingMessages[stateOne] != null) {
					pageScrollListener.sendMessage(pendingMessages[stateOne]);
				}
				if (pendingMessages[stateSix] != null) {
					pageScrollListener.sendMessage(pendingMessages[stateSix]);
				}
				if (pendingMessages[stateSeven] != null) {
					if (AppDetailViewV5.getAppDetailMode(data, appModel) != AppDetailViewV5.APPDETAIL_MODE.NEED_UPDATE) {
						pageScrollListener.sendMessage(pendingMessages[stateSeven]);
					}
				}
			}
			// Reset even when the data was invalid, because any reply with ret 0 ends the retry
			// cycle.
			retryCount = maxRetryCount;
		} else if (-800 == ret) {
			showErrorPage(30);
			if (errorPage.checkNoNetworkExistInstallApps()) {
				errorPage.setActivityPageId(20080102);
			} else {
				errorPage.setActivityPageId(20080103);
			}
			reportIpcStat(10);
		} else {
			// With retryCount 3, three failures trigger three re-requests (3 to 0), and the fourth
			// failure shows error 20.
			if (retryCount <= 0) {
				showErrorPage(20);
				reportIpcStat(10);
			} else {
				DetailRequestInfo request = null;
				if (isExternalLaunch()) {
					request = requestModule.requestAppDetailWithLocalInfo(appModel, localApkInfo, appKind, sourceId,
							authType, authLevel);
				} else {
					request = requestModule.requestAppDetailWithParams(appModel, appKind, sourceId, authType, authLevel);
				}
				// Storing the new seq makes the reply to the abandoned request fail the check
				// above.
				requestIds[stateThree] = request.seq;
				retryCount--;
			}
		}
	}

	/**
	 * Falls back to a plain STInfoV2 built from the page tag when the builder returns null. Values
	 * from commonInfo then override the content, search and push fields.
	 */
	private void buildDetailStInfo() {
		stInfo = STInfoBuilder.buildSTInfo(this, appModel, "-1", 100, null);
		if (stInfo == null) {
			stInfo = new STInfoV2(getDefaultPageTag(), "-1", this.pageInfo.prePageId, "-1", 100);
		}
		stInfo.updateWithExternalPara(externalInfo);
		if (commonInfo != null) {
			stInfo.contentId = commonInfo.contentId;
			stInfo.searchPreId = commonInfo.searchPreId;
			stInfo.searchId = commonInfo.searchId;
			stInfo.expatiation = commonInfo.expatiation;
			stInfo.pushInfo = commonInfo.pushInfo;
		}
	}

	private void updateStInfoFromApp() {
		if (stInfo != null) {
			stInfo.updateWithSimpleAppModel(appModel);
		}
	}

	/**
	 * Builds the info lazily. Every call resets scene, isImmediately and status, so a caller that
	 * needs isImmediately must set it after this call, as reportPageStat does.
	 */
	public STInfoV2 getStInfo() {
		if (stInfo == null) {
			stInfo = STInfoBuilder.buildSTInfo(this, appModel, "-1", 100, null);
			stInfo.updateWithExternalPara(externalInfo);
		}
		stInfo.scene = getDefaultPageTag();
		stInfo.isImmediately = false;
		stInfo.status = "00";
		return stInfo;
	}

	/**
	 * Reports only when the via extra is non-empty. The fields are joined and "_" plus the step is
	 * appended; appId is empty when there is no model.
	 */
	void reportIpcStat(int step) {
		String userAction = intentExtras.getString(ExtraKeys.via);
		String version = intentExtras.getString(ExtraKeys.versionCode);
		String packageName = intentExtras.getString("com.tencent.assistant.PACKAGE_NAME");
		if (!TextUtils.isEmpty(userAction)) {
			String appId = "";
			if (appModel != null) {
				appId = appModel.appId + "";
			}
			String content = StatUtils.joinKeys(intentExtras.getString(ExtraKeys.hostPackageName),
					intentExtras.getString(ExtraKeys.hostVersionCode), intentExtras.getString(ExtraKeys.channelId),
					userAction, intentExtras.getString(ExtraKeys.uin), appId,
					intentExtras.getString(ExtraKeys.ipcStatExtra), packageName, version);
			StatReporter.reportStdLog("StatIpcToAppDetail", intentExtras.getString(ExtraKeys.traceId), content + "_"
					+ step);
		}
	}

	/**
	 * Sends a stateOne message carrying ret. A success with a null or empty list is turned into
	 * -1, and only a non-empty response is stored for refreshRelatedView.
	 */
	void handleRecommendResult(int ret, GetRecommendAppListResponse data) {
		ViewInvalidateMessage msg = new ViewInvalidateMessage(stateOne);
		msg.arg1 = ret;
		if (ret == 0) {
			if (data == null || data.appInfoList.size() == 0) {
				msg.arg1 = -1;
			} else {
				recommendResponse = data;
			}
		}
		pageScrollListener.sendMessage(msg);
	}

	final void onRelatedChanged(int type) {
		refreshRelatedView();
	}

	/**
	 * Replies for another page are dropped. hasNext and the context bytes are always attached; the
	 * author list is attached only when ret is 0.
	 */
	final void dispatchPageData(int seq, int ret, boolean samePage, List<SimpleAppModel> authorAppModels, boolean hasNext, byte[] context) {
		if (!samePage) {
			return;
		}

		ViewInvalidateMessage msg = new ViewInvalidateMessage(stateTwo);
		msg.arg1 = ret;
		HashMap<String, Object> params = new HashMap<String, Object>();
		msg.params = params;
		params.put(hasNextKey, hasNext);
		params.put(pageContextKey, context);
		if (ret == 0) {
			params.put(authorModelKey, authorAppModels);
		}
		pageScrollListener.sendMessage(msg);
	}

	/**
	 * Fills the related list only when the first argument is 0 and the list is non-null, passing a
	 * copy of the list; otherwise the related view is cleared with nulls.
	 */
	void loadRelatedApps(int seq, List<SimpleAppModel> authorAppModels, boolean hasNext, byte[] context) {
		relatedView = tabView.getRelatedView();
		if (seq == 0 && authorAppModels != null) {
			String appName = detailData != null ? detailData.detailWithComment.appDetail.appBaseInfo.appName : null;
			relatedView.setAppListData(appModel.packageName, appName, new ArrayList<SimpleAppModel>(authorAppModels),
					context, hasNext);
		} else {
			relatedView.setAppListData(null, null, null, null, false);
		}
	}

	/**
	 * True only for an external launch with display mode 0, no self link, and an existing download
	 * record for the app.
	 */
	final boolean isPendingDownload() {
		return externalLaunch && displayMode == 0 && TextUtils.isEmpty(intentExtras.getString(ExtraKeys.selfLink))
				&& DownloadProxy.getInstance().getAppDownloadInfo(appModel) != null;
	}

	/**
	 * Checks every level down to a non-empty apkList, so a caller may call apkList.get(0) after it
	 * returns true. The rating inside appBaseInfo is not checked.
	 */
	public static boolean hasValidDetail(AppModelInfo data) {
		if (data == null || data.detailWithComment == null)
			return false;
		AppDetailWithComment mdata = data.detailWithComment;
		if (mdata == null || mdata.appDetail == null || mdata.appDetail.appBaseInfo == null
				|| mdata.appDetail.apkList == null || mdata.appDetail.apkList.size() == 0)
			return false;
		return true;
	}

	/**
	 * Unless skipResumeRefresh is set, posts message stateOne to delayHandler after 100 ms. A
	 * showing comment dialog is dismissed, and dialogWasShowing records that for onResume.
	 */
	@Override
	protected void onPause() {
		headerView.reset();
		commentTabView.onPause();
		downloadBar.onPause();
		if (!skipResumeRefresh) {
			delayHandler.sendEmptyMessageDelayed(stateOne, 100L);
		}
		super.onPause();

		titleView.pauseDownload();

		if (popDialog != null && popDialog.isShowing()) {
			popDialog.dismiss();
			dialogWasShowing = true;
		} else {
			dialogWasShowing = false;
		}
	}

	/**
	 * The picture viewer is resumed only when the detail tab is showing and a refresh is pending.
	 * Six UI event ids are registered here, and handleUIEvent acts on 1009, 1011 and 1012.
	 */
	@Override
	protected void onResume() {
		headerView.refreshIcon();
		if (pageIndex == 0 && tabView != null) {
			if (pendingRefresh) {
				tabView.resumePicViewer();
				tabView.requestLayout();
				pendingRefresh = false;
			}
		}
		skipResumeRefresh = false;

		commentTabView.onResume();
		downloadBar.onResume();
		super.onResume();
		titleView.resumeDownload();
		AstApp.self().getEventController().addUIEventListener(1087, this);
		AstApp.self().getEventController().addUIEventListener(1088, this);
		AstApp.self().getEventController().addUIEventListener(1009, this);
		AstApp.self().getEventController().addUIEventListener(1011, this);
		AstApp.self().getEventController().addUIEventListener(1013, this);
		AstApp.self().getEventController().addUIEventListener(1012, this);

		if (null != popDialog && !isFinishing() && dialogWasShowing) {
			popDialog.show();
			popDialog.onResumeSetShareVisibility();
		}

		// A request value of 1 scrolls once, and then becomes 2 so later resumes do not scroll
		// again.
		if (downloadBar != null) {
			if (downloadBar.getNeedScrollToBottomOnResume() == 1) {
				downloadBar.scrolViewToBottom(true);
				downloadBar.setNeedScrollToBottomOnResume(2);
			}
		}
	}

	/**
	 * Removes the same six event ids that onResume added. headerInitialized is cleared only when a
	 * download bar exists.
	 */
	@Override
	protected void onDestroy() {
		if (downloadBar != null) {
			downloadBar.onDestroy();
			headerInitialized = false;
		}
		super.onDestroy();
		if (relatedView != null) {
			relatedView.pauseRecommendViews();
		}
		AstApp.self().getEventController().removeUIEventListener(1087, this);
		AstApp.self().getEventController().removeUIEventListener(1088, this);
		AstApp.self().getEventController().removeUIEventListener(1009, this);
		AstApp.self().getEventController().removeUIEventListener(1011, this);
		AstApp.self().getEventController().removeUIEventListener(1013, this);
		AstApp.self().getEventController().removeUIEventListener(1012, this);
	}

	@Override
	public void onSavedParams(String inputStr, int indexA, int indexB, boolean insurance) {
		this.savedText = inputStr;
		this.savedIndexA = indexA;
		this.savedIndexB = indexB;
		this.savedFlag = insurance;
	}

	/** Gives the comment dialog the app and the comment this page saved, which a submit then changes. */
	public void fillCommentDialog(PopViewDialog dialog, long appId, long apkId, String appName, boolean fromChoseTag) {
		// The dialog opens in edit mode only when savedCommentId is positive, so the default -1
		// starts a new comment.
		dialog.setData(savedCommentId > 0, appId, apkId, savedCommentId, savedText, savedIndexA, savedIndexB, this,
				appName, fromChoseTag);
	}

	final boolean isExternalLaunch() {
		return externalLaunch;
	}

	/**
	 * 1009 rebuilds the share model and rebinds the bar whenever the detail is valid. 1011 and
	 * 1012 act only when the event's package matches the loaded app. 1011 rereads the installed
	 * apk and enables the command text only when its version code equals the detail's; 1012
	 * disables it. Both reapply state 2 if the bar is in that state.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
			case 1009:
				if (AppDetailActivityV5.hasValidDetail(this.detailData)) {
					long apkId = detailData.detailWithComment.appDetail.apkList.get(0).apkId;
					boolean viewable = detailData.detailWithComment.viewable;
					byte opType = detailData.detailWithComment.opType;

					actionProcessor.setShareAppModel(buildShareModel(detailData, appModel));
					downloadBar.setSimpleAppModel(actionProcessor);
				}
				break;
			case 1011: {
				// A missing or non-string obj becomes the empty string before the package
				// comparison.
				String packageName = "";
				if (msg.obj != null && msg.obj instanceof String) {
					packageName = (String) msg.obj;
				}
				if (!AppDetailActivityV5.hasValidDetail(this.detailData)
						|| !packageName.equals(this.detailData.getAppModel().packageName)) {
					break;
				}

				localApkInfo = ApkResourceManager.getInstance().getInstalledApkInfo(appModel.packageName, true);

				long apkId = detailData.detailWithComment.appDetail.apkList.get(0).apkId;
				boolean viewable = detailData.detailWithComment.viewable;
				byte opType = detailData.detailWithComment.opType;

				actionProcessor.setShareAppModel(buildShareModel(detailData, appModel));
				downloadBar.setSimpleAppModel(actionProcessor);

				if (localApkInfo == null) {
					downloadBar.setClickBtnForCmdText(false);
				} else {
					downloadBar.setClickBtnForCmdText(localApkInfo.mVersionCode == this.detailData.getAppModel().versionCode);
				}

				if (downloadBar.mstate == stateTwo) {
					downloadBar.setState(stateTwo);
				}
				break;
			}
			case 1012: {
				String packageName = "";
				if (msg.obj != null && msg.obj instanceof String) {
					packageName = (String) msg.obj;
				}
				if (!AppDetailActivityV5.hasValidDetail(this.detailData)
						|| !packageName.equals(this.detailData.getAppModel().packageName)) {
					break;
				}

				downloadBar.setClickBtnForCmdText(false);

				long apkId = detailData.detailWithComment.appDetail.apkList.get(0).apkId;
				boolean viewable = detailData.detailWithComment.viewable;
				byte opType = detailData.detailWithComment.opType;

				actionProcessor.setShareAppModel(buildShareModel(detailData, appModel));
				downloadBar.setSimpleAppModel(actionProcessor);

				if (downloadBar.mstate == stateTwo) {
					downloadBar.setState(stateTwo);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Returns null unless the launch extras exist and the detail is valid. Otherwise the bundle
	 * holds four model fields as strings, plus any pass-through keys found in the launch extras.
	 */
	public Bundle getUiHandler() {
		Bundle bundle = null;
		if (this.intentExtras != null && AppDetailActivityV5.hasValidDetail(detailData)) {
			bundle = new Bundle();
			bundle.putString(ExtraKeys.packageName, appModel.packageName);
			bundle.putString(ExtraKeys.versionCode, appModel.versionCode + "");
			bundle.putString(ExtraKeys.channelId, appModel.channelId);
			bundle.putString(ExtraKeys.actionFlag, appKind + "");
			if (!this.intentExtras.isEmpty()) {
				Set<String> keys = this.intentExtras.keySet();
				for (String one : keys) {
					if (passThroughKeys.contains(one)) {
						bundle.putString(one, this.intentExtras.getString(one));
					}
				}
			}
		}
		return bundle;
	}

	/**
	 * Starts from the default share engine and turns reporting off and toasts on.
	 */
	protected ShareEngine buildShareHelper() {
		ShareEngine presenter = obtainDefaultHelper();
		presenter.setReportDisabled(true);
		presenter.setShowToast(true);
		return presenter;
	}
}
