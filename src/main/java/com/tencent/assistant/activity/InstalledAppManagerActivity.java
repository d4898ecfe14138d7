/*
 * Shows the device's apps in two tabs, one for apps the user installed or updated and one for
 * untouched preinstalled system apps, and lets the user sort them and follow uninstalls. onCreate
 * picks the start tab and sort type from the saved state, the intent or settings, builds the title
 * bar and both list pages, then starts a background load task. Loaded apps are split by reset into
 * appList and otherAppList, and refreshAppList sorts copies of both and hands them to the two list
 * views. Uninstall results arrive as UI events registered in onResume and through updateSize,
 * which trims appList and counts removals. onDestroy reports those counts and drops the listeners,
 * the callback and pending handler messages.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.adapter.TXTabViewPageAdapter;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.component.PreInstallAppListView;
import com.tencent.assistant.component.UserAppListView;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.ApkSorter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.protocol.jce.StatAppInfo;
import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.activity.AssistantTabActivity;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.business.UninstallSTManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the tab pager's listener, to track the selected page, and as a UI event listener for
 * install and uninstall results. Handler, callback and click listener objects built from this
 * instance feed data and clicks back into it.
 */
public class InstalledAppManagerActivity extends BaseActivity implements TXTabViewPage.ITXTabViewPageListener, UIEventListener {
    private SecondNavigationTitleViewV5 titleView; 
    private TXTabViewPage tabViewPage; 
    UserAppListView appListView;
    PreInstallAppListView preInstallListView;
    private TextView textChooser;
    ApkResourceManager apkResourceManager = ApkResourceManager.getInstance();
    /**
     * Apps shown on the first tab. reset rebuilds it and updateSize adds or removes entries, while
     * refreshAppList only works on copies of it.
     */
    List<LocalApkInfo> appList = Collections.synchronizedList(new ArrayList<LocalApkInfo>());
    /**
     * Untouched preinstalled system apps shown on the second tab. Only reset rebuilds this list.
     */
    private List<LocalApkInfo> otherAppList = Collections.synchronizedList(new ArrayList<LocalApkInfo>());
    /**
     * Unregistered from the resource manager in onDestroy.
     */
    InstalledApkResCallback apkResCallback = new InstalledApkResCallback(this);
    private String[] systemKeywords = new String[]{"android", "service", "系统", "服务", "存储", "位置"};
    private String[] systemPackagePrefixes = new String[]{"com.android", "com.mediatek", "contacts", "bluetooth", "camera", "telephony", "phone", "com.tita"};
    private String activityTitle;
    private RelativeLayout sortLayout;
    ImageView sortIcon;
    PopupWindow sortPopup = null;
    // 触摸时已关闭弹框，避免同一次点击又把弹框打开
    private boolean popupJustDismissed = false;
    /**
     * 0 sorts by launch day, 1 by size, and 2 calls sortByInstalled and shows the side bar. The
     * value is chosen in launchSelfUpdateIfNeeded before any view uses it.
     */
    int sortType = 0;
    private short installCount = 0;
    /**
     * Raised by one for each removal passed to updateSize with selectType 2, then sent with the
     * report in onDestroy.
     */
    private short uninstallCount = 0;
    private UninstallSTManager statBusiness = null;
	/**
	 * Selected tab: 0 for the user list and 1 for the preinstalled list. It decides which list
	 * controls whether the sort control is shown.
	 */
	int pageIndex = 0;
	int tabCount = 0;
    int scrollPosition = 0;
    private boolean fromUninstallPage = false;
    private boolean firstLoad = true;
    /**
     * needRefresh and packageChanged together decide in onResume whether the user list's own
     * onResume runs. It is skipped only when needRefresh is true and packageChanged is false.
     */
    private boolean needRefresh = false;
    private boolean refreshPending = false;
    private boolean packageChanged = false;
    /**
     * One entry per removal, passed to the uninstall report in onDestroy.
     */
    private List<StatAppInfo> statAppInfos = new ArrayList<StatAppInfo>();
    /**
     * Passed to both list views, and its pending messages are cleared in onDestroy.
     */
    Handler appListHandler = new InstalledAppManagerHandler(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_app_manager_page);
        // A saved state wins over the intent extra, so a recreated activity keeps the tab it was
        // on.
        if (savedInstanceState != null) {
        	pageIndex = savedInstanceState.getInt("pageIndex");
        } else {
        	pageIndex = getIntent().getIntExtra("pageIndex", 0);
        }
        // Has to run before the title bar is built, since setupTitleBar picks the sort icon from
        // sortType.
        launchSelfUpdateIfNeeded(); 
        // Builds the views before readIntentExtras starts the background load.
        getUiHandler();
        readIntentExtras();  
        reportExposure();
    }
    
    public void readIntentExtras() {
        // The stats collector is created here and used in onDestroy. The load task below runs on a
        // worker thread instead of the UI thread.
        statBusiness = new UninstallSTManager();
        activityTitle = getIntent().getStringExtra("activityTitleName");
        TemporaryThreadManager.get().start(new InstalledAppLoadTask(this));
    }
    
	/**
	 * Sends one analytics event for opening the page, carrying values from Global and DeviceInfo.
	 * The same map is also written to the debug log.
	 */
	private void reportExposure() {
		// 统计卸载页面暴露量
		Map<String,String> beaconUninstallPopMap = new HashMap<String,String>();
		beaconUninstallPopMap.put("B1", Global.getPhoneGuidAndGen());
		beaconUninstallPopMap.put("B2", Global.getQUA());
		beaconUninstallPopMap.put("B3", DeviceInfo.getDeviceInfo());
		XLog.d("beacon", "beacon report >> expose_appuninstall. " + beaconUninstallPopMap.toString());
		com.tencent.beacon.event.UserAction.onUserAction("expose_appuninstall", true, -1, -1, beaconUninstallPopMap, true);

	}

    /**
     * It only builds views: the title bar first, then the tab pages.
     */
    public void getUiHandler() {
        setupTitleBar();
        setupTabPages();  
        
    }
    
    /**
     * Reads the boolean extra ExtraKeys.pageCallFromInstall into fromUninstallPage. When it is
     * set, sorting starts with size (1). Otherwise the last stored sort type is used, defaulting
     * to 0 when nothing is stored.
     */
    public void launchSelfUpdateIfNeeded(){
		
		Bundle bundle = getIntent().getExtras();
		// An intent with no extras leaves the flag false.
		if(bundle == null)
			fromUninstallPage = false;
		else
			fromUninstallPage = bundle.getBoolean(ExtraKeys.pageCallFromInstall, false);
		
    	if(fromUninstallPage){
			sortType = 1;
		}else{
			sortType = SettingsManager.getInstance().getInt("key_app_uninstall_last_sort_type", 0);
			
		}	
		
    }
    
    /**
     * Both list pages share one chooser text view and one handler. The order in which pages are
     * added gives tab 0 to user apps and tab 1 to preinstalled apps, which is the numbering
     * pageIndex follows.
     */
    private void setupTabPages() { 
        RelativeLayout pageLayout = (RelativeLayout)this.findViewById(R.id.page_layout); 
        tabViewPage = new TXTabViewPage(this);
        TXTabViewPageAdapter pageAdapter = new TXTabViewPageAdapter();
        textChooser = (TextView) findViewById(R.id.text_chooser);
        appListView = new UserAppListView(this);
        appListView.setTextChooser(textChooser);
        appListView.setHandlerToAdaper(appListHandler);
        pageAdapter.addPageItem(getString(R.string.tab_installed_apps), appListView);
        preInstallListView = new PreInstallAppListView(this);
        preInstallListView.setTextChooser(textChooser);
        preInstallListView.setHandlerToAdaper(appListHandler);
        pageAdapter.addPageItem(getString(R.string.tab_preinstalled_apps), preInstallListView);
        tabViewPage.setAdapter(pageAdapter);
        tabViewPage.setListener(this);
        pageLayout.addView(tabViewPage, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Opens the tab chosen in onCreate.
        tabViewPage.setPageSelected(pageIndex);
    }
    
    private void setupTitleBar() {
        titleView = (SecondNavigationTitleViewV5)findViewById(R.id.title_bar); 
        titleView.setTitle(getResources().getString(R.string.uninstall_apps)); 
        titleView.setActivity(this);
        activityTitle = getIntent().getStringExtra("activityTitleName");
        // The intent's title replaces the resource title set a few lines above.
        titleView.setTitle(activityTitle);
        titleView.hideTip();
        titleView.setShareClickListener(new InstalledAppManagerClickListener(this));
        
        sortLayout = (RelativeLayout) findViewById(R.id.sort_layout);
        sortIcon = (ImageView) findViewById(R.id.sort_icon);
        sortLayout.setOnClickListener(new InstalledAppManagerActionListener(this));

        // Example: sortType 1 from the pageCallFromInstall extra gives arrow_select_down_icon. Any
        // value other than 0 or 1 falls through to the up arrow.
        int iconID = R.drawable.arrow_down_selector;
        if (sortType == 0) { // time sort
            iconID = R.drawable.arrow_down_selector;
        } else if (sortType == 1) { // size sort
            iconID = R.drawable.arrow_select_down_icon;
        } else { // 字母排序
            iconID = R.drawable.arrow_up_selector;
        }
        sortIcon.setImageDrawable(getResources().getDrawable(iconID));

    }
    
    /**
     * Shows or hides the sort menu under the title bar. The popup is built once, on first use, and
     * then reused. Its selected entry is marked from sortType only when it is built, so later
     * highlighting is left to the three click listeners, which receive every icon and text view.
     */
    final void toggleSortPopup() {
        // dispatchTouchEvent already closed the popup on this touch's ACTION_DOWN. Returning here
        // keeps the same tap from opening it again.
        if (popupJustDismissed) {
            return;
        }

        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            if (sortPopup == null) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.common_sort_popup, null);
                LinearLayout allLL = (LinearLayout) ll.findViewById(R.id.sort_alll);
                ImageView allIcon = (ImageView) ll.findViewById(R.id.sort_all_icon);
                TextView allTV = (TextView) ll.findViewById(R.id.sort_all_txt);
                LinearLayout nameLL = (LinearLayout) ll.findViewById(R.id.sort_name);
                ImageView nameIcon = (ImageView) ll.findViewById(R.id.sort_name_icon);
                TextView nameTV = (TextView) ll.findViewById(R.id.sort_name_txt);
                LinearLayout sizeLL = (LinearLayout) ll.findViewById(R.id.sort_size);
                ImageView sizeIcon = (ImageView) ll.findViewById(R.id.sort_size_icon);
                TextView sizeTV = (TextView) ll.findViewById(R.id.sort_size_txt);

                if (sortType == 0) { // time sort
                    sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_selector));
                    allIcon.setSelected(true);
                    allTV.setTextColor(getResources().getColor(R.color.appdetail_text_red));
                } else if (sortType == 1) { // size sort
                    sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_select_down_icon));
                    sizeIcon.setSelected(true);
                    sizeTV.setTextColor(getResources().getColor(R.color.appdetail_text_red));
                } else {
                    sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_selector));
                    nameIcon.setSelected(true);
                    nameTV.setTextColor(getResources().getColor(R.color.appdetail_text_red));
                }

                allLL.setOnClickListener(new AppSortAllClickListener(this, allIcon, nameIcon, sizeIcon, allTV, nameTV, sizeTV));
                nameLL.setOnClickListener(new AppSortNameClickListener(this, allIcon, nameIcon, sizeIcon, allTV, nameTV, sizeTV));
                sizeLL.setOnClickListener(new AppSortSizeClickListener(this, allIcon, nameIcon, sizeIcon, allTV, nameTV, sizeTV));
                sortPopup = new PopupWindow(ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Anchored below the title bar, shifted right by the title width minus the popup
            // width.
            sortPopup.showAsDropDown(titleView, titleView.getWidth() - sortPopup.getWidth(), 0);
        }
    }

    final void refreshAppList() {
        // Sorting copies leaves the shared synchronized lists in their loaded order.
        List<LocalApkInfo> infos = new ArrayList<LocalApkInfo>(appList);
        List<LocalApkInfo> otherInfos = new ArrayList<LocalApkInfo>(otherAppList);
        // Both lists always get the same order, and only sort type 2 shows the user list's side
        // bar.
        if (sortType == 0) {
            ApkSorter.sortByLaunchDay(infos);
            ApkSorter.sortByLaunchDay(otherInfos);
            appListView.hideSideBar();
        } else if (sortType == 1) {
            ApkSorter.sortBySize(infos);
            ApkSorter.sortBySize(otherInfos);
            appListView.hideSideBar();
        } else if (sortType == 2) {
            ApkSorter.sortByInstalled(infos);
            ApkSorter.sortByInstalled(otherInfos);
            appListView.showSideBar();
        } 
        
    	// && binds tighter than ||, so each tab is tested against its own list. Example: pageIndex
    	// 1 with no preinstalled apps hides the sort control even when user apps exist.
    	if(pageIndex == 0 && infos.isEmpty() || pageIndex == 1 && otherInfos.isEmpty()){
    		sortLayout.setVisibility(View.GONE);
    	}else {
    		sortLayout.setVisibility(View.VISIBLE);
    	}
        appListView.refreshData(infos, sortType);
        preInstallListView.refreshData(otherInfos, sortType);
    }

    /**
     * selectType 1 adds an app to the user list and keeps it checked if the list view still holds
     * it among the apps to uninstall. selectType 2 handles a removal. Any other value does
     * nothing, and pure system apps are never added to or removed from appList.
     */
    void updateSize(LocalApkInfo info, int selectType) {
        if (selectType == 1) {
        	if(!ApkUtil.isPureSystemApp(info.flags)) {
        		info.mIsSelect = appListView.getUninstallAppList().contains(info);
        		appList.add(info);
        	}
        } else if (selectType == 2) {
        	// appList is rebuilt without every entry that has this package name, so duplicate
        	// entries of the package go as well.
        	ArrayList<LocalApkInfo> tmpInfo = new ArrayList<LocalApkInfo>();
        	if(!ApkUtil.isPureSystemApp(info.flags)) {
	            for (LocalApkInfo appInfo : appList) {
	                if (!info.mPackageName.equals(appInfo.mPackageName)) {
	                	tmpInfo.add(appInfo);
	                }
	            }
	            appList.clear();
	            appList.addAll(tmpInfo);
	
	            // packageChanged is cleared, so if the list view answers true, the next onResume
	            // skips appListView.onResume.
	            needRefresh = appListView.onAppUninstallFinish(info);
	            packageChanged = false;
        	}
        	
        	// This block sits outside the system app check, so every removal is recorded for the
        	// stats report and counted, whether it is a system app or not.
        	if(info!=null){
        		StatAppInfo appInfo = new StatAppInfo();
        		appInfo.packageName = info.mPackageName;
        		appInfo.versionCode = info.mVersionCode;
        		appInfo.signature = info.signature;
        		statAppInfos.add(appInfo);
        	}
        	
            uninstallCount +=1;
        }
    }

    /**
     * Forwards an app's launch time update to the user list's footer, skipping pure system apps.
     */
    void updateTime(LocalApkInfo info) {
    	if(!ApkUtil.isPureSystemApp(info.flags))
    		appListView.updateFootView(info);
    }

    @Override
    protected void onDestroy() {
        // The report goes out first, before the callback and listeners are removed.
        statBusiness.reportUninstall(uninstallCount, installCount, (java.util.ArrayList)statAppInfos);
        ApkResourceManager.getInstance().unRegisterApkResCallback(apkResCallback);
		
		// Drops this handler's pending messages so none reach the views after destroy.
		appListHandler.removeMessages(10702);
		appListHandler.removeMessages(10703);
		appListHandler.removeMessages(10701);
		appListHandler.removeMessages(10704);
		appListHandler.removeMessages(10705);
		appListHandler.removeMessages(10706);
		// Removes the four registrations made in onResume.
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1024, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1028, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1030, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1029, this);

		ApkStorageSelector.refreshPathAsync();
		// The install/uninstall manager is released only when the page was opened with the
		// pageCallFromInstall extra.
		if(fromUninstallPage)
			InstallUninstallManager.getInstance().release();
		
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The title bar's download state is paused here and resumed in onResume.
        if (titleView != null) {
            titleView.pauseDownload();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
		// Registers for the four events handled in handleUIEvent each time the page comes to the
		// front.
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1024, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1028, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1030, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1029, this);
		
        // Example: after an uninstall leaves needRefresh true with no package change, the list's
        // own onResume is skipped. A later event 1024 sets packageChanged and lets it run again.
        if (appListView != null && (!needRefresh || packageChanged)) {
            appListView.onResume();
        }

        if (titleView != null) {
            titleView.resumeDownload();
        }
        super.onResume();
    }
    
    @Override
    protected boolean shouldReportSt() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is always consumed here and passed to handleBack. Every other key goes to the base
        // class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    /**
     * A normal launch just finishes. With isExternalCall set, the main tab activity is started
     * with CLEAR_TOP and given this page's tag and the push click flag, and the flag is cleared
     * before finishing.
     */
    final void handleBack() {
        if (!isExternalCall) {
            finish();
        } else {
            Intent intent = new Intent(InstalledAppManagerActivity.this, AssistantTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("preActivityTagName", getDefaultPageTag());
            intent.putExtra(ExtraKeys.isFromPushClick, true);
            startActivity(intent);
            isExternalCall = false;
            finish();
            XLog.i("miles", "InstalledAppManagerActivity >> key back finish");
        }
    }
    
    /**
     * A null argument leaves both lists unchanged. Otherwise appList is rebuilt with the user's apps
     * and otherAppList with the preinstalled system apps.
     */
    synchronized void reset(List<LocalApkInfo> appList) {
        if (appList == null || this.appList == null || otherAppList == null) {
            return;
        }

        this.appList.clear();
        otherAppList.clear();
        
        if (appList != null) {
            // Looked up once per reset. The default input method gets the current time as its last
            // launch, so it counts as just launched.
            String inputMethod = ApkUtil.getDefaultInputMethodPackage();
            for (LocalApkInfo info : appList) {
                // This one fixed package is left out of both lists.
                if ("com.drarivik.ShouJiKong.AndroidDaemon".equals(info.mPackageName)) {
                    continue;
                }
                
                if (inputMethod != null && inputMethod.equals(info.mPackageName)) {
                    info.mLastLaunchTime = System.currentTimeMillis();
                }
                
                // Only the first reset clears selections. Later reloads keep the checks the user
                // made.
                if (firstLoad) {
                    info.mIsSelect = false;
                }
                
                boolean isSystem = ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                boolean isUpdatedSystem = ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
                // Example: FLAG_SYSTEM set and FLAG_UPDATED_SYSTEM_APP unset means preinstalled. With
                // both set the app is kept with the user's apps.
                if (isSystem && !isUpdatedSystem) { // 未更新过的系统应用列入预装应用
                    otherAppList.add(info);
                    continue;
                }

                this.appList.add(info);
            }
            firstLoad = false;
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // A package event only sets packageChanged, so the next onResume runs the list's own
            // refresh.
            case 1024:
                if (msg.obj != null && msg.obj instanceof String) {
                    String pkgname = (String) msg.obj;
                    packageChanged = true;
                    XLog.d("miles", "InstalledAppManageActivity handleUIEvent. event = " + msg.what + ", pkgname = " + pkgname);
                }
                break;
            case 1028:
                XLog.d("miles", "InstalledAppManageActivity handleUIEvent. event = " + msg.what);
                // needRefresh is set only when the event's package is known locally and is not a
                // pure system app.
                if (msg.obj != null && msg.obj instanceof InstallUninstallTaskBean) {
                     InstallUninstallTaskBean info  = (InstallUninstallTaskBean) msg.obj;
                     LocalApkInfo infoApk = ApkResourceManager.getInstance().getLocalApkInfo(info.packageName);
                     if(infoApk != null && !ApkUtil.isPureSystemApp(infoApk.flags))
                     	needRefresh = true;
                }
                break;
            case 1030:
                if (msg.obj != null && msg.obj instanceof InstallUninstallTaskBean) {
                    InstallUninstallTaskBean info = (InstallUninstallTaskBean) msg.obj;
                    XLog.d("miles", "handleUIEvent. appName = " + info.title + ", pkg = " + info.packageName);
                    // Shows the app title followed by a fixed failure text, then redraws the list
                    // whether or not the object was a task bean.
                    Toast.makeText(this, info.title + "卸载失败", Toast.LENGTH_SHORT).show();
                }
                XLog.d("miles", "InstalledAppManageActivity handleUIEvent. event = " + msg.what);
                if (appListView != null) {
                    appListView.refreshUi();
                }
                break;
            case 1029:
                XLog.d("miles", "InstalledAppManageActivity handleUIEvent. event = " + msg.what);
                if (msg.obj != null && msg.obj instanceof InstallUninstallTaskBean) {
                    InstallUninstallTaskBean info = (InstallUninstallTaskBean) msg.obj;
                    LocalApkInfo infoApk = ApkResourceManager.getInstance().getLocalApkInfo(info.packageName);
                    // For a known non-system package, needRefresh stays true only while
                    // getNextUninstallApp still returns an app.
                    if (infoApk != null && !ApkUtil.isPureSystemApp(infoApk.flags)) {
                    	needRefresh = appListView.getNextUninstallApp() != null ? true : false;
                    }
                }
                if (appListView != null) {
                    appListView.refreshUi();
                }
                break;
            default:
                break;
        }
    }
    
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDispatch = false;
		switch (ev.getAction()) {
			// Any ACTION_DOWN closes an open sort popup and records that it did, so
			// toggleSortPopup can ignore the same tap. Any other touch leaves the flag as it was.
			case MotionEvent.ACTION_DOWN:
				if (sortPopup != null && sortPopup.isShowing()) {
					sortPopup.dismiss();
					popupJustDismissed = true;
				} else {
					popupJustDismissed = false;
				}
				break;
		}
		// An exception from normal dispatch is printed, and the event is then reported as not
		// handled.
		try {
			isDispatch = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDispatch;

	}
    
	@Override
	public void onTxTabViewPageWillSelect(int position) {
	}

	@Override
	public void onTxTabViewPageSelected(int position) {
		XLog.d("miles", "Tab " + position + " selected.");
		pageIndex = position;
		reportTabExposure(position);
    	// Same visibility rule as in refreshAppList, but tested on the unsorted shared lists.
    	if(pageIndex == 0 && appList.isEmpty() || pageIndex == 1 && otherAppList.isEmpty()){
    		sortLayout.setVisibility(View.GONE);
    	}else {
    		sortLayout.setVisibility(View.VISIBLE);
    	}
	}

    /**
     * Builds a page stat and sets a scene for each tab. Tab 1 uses a different scene depending on
     * root access, and any other index keeps the builder's scene.
     */
    private void reportTabExposure(int index) {
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, 100);

        if (index == 0) {
            stInfo.scene = 201006;
        } else if (index == 1) {
        	if (hasRootAccess()) {
            	stInfo.scene = 20100601;
            } else {
            	stInfo.scene = 20100602;
            }
        }

        ExposureManager.getInstance().exposure(stInfo);
    }
    
    private boolean hasRootAccess() {
        // A live root check or a stored ROOTED status each count as root access.
        return RootManager.getInstance().hasRoot() || SettingsManager.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED;
    }

}
