/*
 * Scans storage for APK files and lets the user review and delete them. onCreate builds the title
 * bar, list, footer and error stub, reads extras, registers ApkMgrLoadCallback with the shared
 * LocalApkManager, restarts its scan, and reports an exposure event. Helper objects built around
 * this activity receive the instance. updateView, updateHeaderView and the static do* bridges turn
 * scan results into header, footer and list updates, and the list itself is always rebuilt from
 * the loader's grouped data. Install events 1025 to 1027 are heard only while the page is resumed.
 * onDestroy unregisters the loader callback and may persist a flag saying a clean ran.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.listview.ApkResultListView;
import com.tencent.assistant.component.listview.ManagerGeneralController;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.utils.ApkStorageSelector;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.activity.AssistantTabActivity;
import com.tencent.assistantv2.component.ScaningProgressView;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.component.TxManagerCommContainView;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkMgrActivity extends BaseActivity implements UIEventListener {
    private NormalErrorPage errorPage;
    private PluginStartEntry pluginEntry;
    private SecondNavigationTitleViewV5 titleView;
    Context mContext = null;
    ApkResultListView resultListView = null;
    FooterView footerView = null;
    LocalApkManager localApkLoader = null;
    /**
     * Set from an intent extra. Only when both this and hasRunClean are true does onDestroy save
     * the clean-has-run setting.
     */
    private boolean fromSpaceClean = false;
    boolean hasRunClean = false;
    private ViewStub errorViewStub = null;
    /**
     * volatile, so a write made on one thread is seen by other threads without locking.
     */
    volatile boolean isScanning = false;
    boolean isClearing = false;
    boolean showingClearAllPage = false;
    long scanStartTime = 0;
    long lastScanTime = 0;
    boolean needOpenInstalled = false;
    boolean hasPendingRefresh = false;
    boolean hasPendingScan = false;
    boolean needUpdateSpaceHint = false;
    boolean skipCheckFinished = false;
    boolean scanFinished = false;
    long totalSize = 0;
    /**
     * Posts the follow-up tasks in updateHeaderView and is also handed to the list adapter.
     */
    Handler apkHandler = new ApkMgrHandler(this);
    TxManagerCommContainView containerView = null;
    ScaningProgressView scanningView = null;
    private ManagerGeneralController.BussinessInterface bussinessCallback = new LocalApkInfoBussiness(this);
    private LocalApkFilesCallback localApkCallback = new ApkMgrLoadCallback(this);
    ExpandableListView.OnChildClickListener childClickListener = new ApkMgrChildClickListener(this);
    ManagerGeneralController generalController = null;

    /**
     * Static bridges that only forward to the matching instance methods, so helper classes can
     * reach them. updateFooter itself is private.
     */
    static void doUpdateFooter(ApkMgrActivity activity, int selectedCount, long selectedSize, boolean allSelected) {
        activity.updateFooter(selectedCount, selectedSize, allSelected);
    }

    static void doReportScanResult(ApkMgrActivity activity, long costTime, int apkCount) {
        activity.reportScanResult(costTime, apkCount);
    }

    static void doUpdateSpaceHint(ApkMgrActivity activity, long size, boolean success) {
        activity.updateSpaceHint(size, success);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apkmgr_page_new);
        this.mContext = this;
        initTitleBar();
        readIntentExtras();
        initLocalApkLoader();
        // Sends the exposure event last, after views exist and the loader scan has been restarted.
        getUiHandler();
    }

    private void readIntentExtras() {
        // With no extras, fromSpaceClean keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.fromSpaceClean = extras.getBoolean(ExtraKeys.pageCallFromDownload, false);
        }
    }

    // Reports the page exposure to beacon.
    private void getUiHandler() {
        // Keys B1 to B3 carry the device id, QUA and device info for the expose_apkmgr user
        // action.
        HashMap hashMap = new HashMap();
        hashMap.put("B1", Global.getPhoneGuidAndGen());
        hashMap.put("B2", Global.getQUA());
        hashMap.put("B3", DeviceInfo.getDeviceInfo());
        XLog.d("beacon", "beacon report >> expose_apkmgr. " + hashMap.toString());
        com.tencent.beacon.event.UserAction.onUserAction("expose_apkmgr", true, -1L, -1L, hashMap, true);
    }

    @Override
    protected void onResume() {
        // titleView is set during onCreate, so the null check only matters if the activity resumes
        // without it.
        if (this.titleView != null) {
            this.titleView.resumeDownload();
        }
        super.onResume();
        // Listeners added here are removed one for one in onPause. If the two lists fall out of
        // step, a listener stays attached to the dispatcher.
        AstApp.self().getEventDispatcher().addUIEventListener(1025, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1026, this);
        AstApp.self().getEventDispatcher().addUIEventListener(1027, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.titleView != null) {
            this.titleView.pauseDownload();
        }
        AstApp.self().getEventDispatcher().removeUIEventListener(1025, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1026, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(1027, this);
    }

    @Override
    protected void onDestroy() {
        // The loader comes from a shared ApkResourceManager instance, and the callback holds this
        // activity, so it is unregistered before the activity goes away.
        this.localApkLoader.unregister(this.localApkCallback);
        ApkStorageSelector.refreshPathAsync();
        // The setting is written only when the page was opened from the space-clean path and a
        // clean actually ran during this visit.
        if (this.fromSpaceClean && this.hasRunClean) {
            XLog.d("ApkMgrActivity", "set has run clean to true");
            SettingsManager.getInstance().saveValue("key_space_clean_has_run_clean", Boolean.valueOf(true));
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes it, so the default back handling does not
        // finish the page a second time.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key goes through launchSelfUpdateIfNeeded, which decides between a plain
            // finish and a return to the tab page.
            launchSelfUpdateIfNeeded();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // Closes the page; when opened from outside, returns to the main tab page first.
    final void launchSelfUpdateIfNeeded() {
        // isExternalCall is inherited from BaseActivity. When false, the page simply closes.
        if (!this.isExternalCall) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AssistantTabActivity.class);
        // An existing tab page is brought forward and the
        // activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tab page receives this page's tag and a push-click flag, so it can tell where the
        // user came from.
        intent.putExtra("preActivityTagName", getDefaultPageTag());
        intent.putExtra(ExtraKeys.isFromPushClick, true);
        startActivity(intent);
        this.isExternalCall = false;
        finish();
        XLog.i("ApkMgrActivity", "ApkMgrActivity >> key back finish");
    }

    @Override
    public int getDefaultPageTag() {
        return 2010053;
    }

    @Override
    protected boolean shouldReportSt() {
        return false;
    }

    /**
     * initListView must run before initFooter, because the footer is added to containerView, and
     * initListView is where that view is found.
     */
    private void initTitleBar() {
        this.titleView = (SecondNavigationTitleViewV5) findViewById(R.id.second_title);
        this.titleView.setActivity(this);
        this.titleView.setTitle(getString(R.string.apkmgr_title));
        this.titleView.hideTip();
        this.titleView.setShareClickListener(new ApkMgrClickListener(this));
        initListView();
        initFooter();
        // The stub is kept and inflated only when the error page is first needed.
        this.errorViewStub = (ViewStub) findViewById(R.id.error_layout);
    }

    final void deleteAllSelected() {
        // The controller removes the selected items and reports back through ApkMgrDeleteListener.
        this.generalController.deleteAllSelectItem(new ApkMgrDeleteListener(this));
    }

    private void initFooter() {
        this.footerView = new FooterView(this.mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.containerView.addMiddleView(this.footerView, layoutParams);
        this.footerView.updateContent(getString(R.string.clearall));
        // The footer starts disabled and stays that way until updateFooter sees at least one
        // selected item.
        this.footerView.setFooterViewEnable(false);
        this.footerView.setTag(R.id.tma_st_slot_tag, "05_001");
        this.footerView.setOnFooterViewClickListener(new ApkMgrFooterClickListener(this));
    }

    final void startCleanThread() {
        // ApkMgrRefreshTask runs on a TemporaryThreadManager thread, not the UI thread.
        TemporaryThreadManager.get().start(new ApkMgrRefreshTask(this));
    }

    private void initLocalApkLoader() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // pluginEntry stays null when the dock_plugin extra is absent.
            this.pluginEntry = (PluginStartEntry) extras.getSerializable("dock_plugin");
        }
        this.localApkLoader = ApkResourceManager.getInstance().getLocalApkLoader();
        this.localApkLoader.register(this.localApkCallback);
        // Stopping first and then refreshing restarts any scan already under way. scanStartTime
        // marks when this refresh began.
        this.localApkLoader.stopScan();
        this.localApkLoader.refresh();
        this.scanStartTime = System.currentTimeMillis();
    }

    private void initListView() {
        this.containerView = (TxManagerCommContainView) findViewById(R.id.manager_container_view);
        this.scanningView = new ScaningProgressView(this.mContext);
        this.resultListView = new ApkResultListView(this.mContext);
        this.resultListView.setApkChildListenerToAdapter(this.childClickListener);
        this.resultListView.setApkHandleToAdapter(this.apkHandler);
        this.containerView.addTopView(this.scanningView);
        this.containerView.addBottomView(this.resultListView);
        // The controller works on the same adapter and animation list view as resultListView, so
        // deletions it makes show in the list.
        this.generalController = new ManagerGeneralController(this.resultListView.getAdapter(), this.bussinessCallback, this.resultListView.getAnimationListView());
    }

    /**
     * On success the size is formatted for the clear-all result page. On failure the empty error
     * page is shown instead.
     */
    void updateSpaceHint(long size, boolean success) {
        if (success) {
            String formatSizeAdaptive = StorageSizeFormatter.formatSizeAdaptive(size);
            String.format(getString(R.string.holder_tip_backup), formatSizeAdaptive);
            showClearAllPage(formatSizeAdaptive);
            return;
        }
        showErrorPage();
    }

    private void showErrorPage() {
        // A ViewStub can be inflated only once, so the page is inflated on first use and reused
        // afterwards.
        if (this.errorPage == null) {
            this.errorViewStub.inflate();
            this.errorPage = (NormalErrorPage) findViewById(R.id.unused_app_page);
        }
        this.errorPage.setErrorType(1);
        this.errorPage.setErrorHint(getResources().getString(R.string.apkmgr_empty_tips));
        this.errorPage.setErrorImage(R.drawable.emptypage_icon);
        this.errorPage.setErrorHintTextColor(getResources().getColor(R.color.common_list_divide_night));
        this.errorPage.setErrorHintTextSize(getResources().getDimension(R.dimen.fontsize26));
        // The list and footer are hidden and only the hint and image
        // show.
        this.errorPage.setErrorTextVisibility(8);
        this.errorPage.setErrorHintVisibility(0);
        this.errorPage.setFreshButtonVisibility(8);
        this.containerView.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.errorPage.setVisibility(View.VISIBLE);
    }

    /**
     * With 3 items selected, the footer is enabled and shows the clear-all label (or the
     * cancel-select label when allSelected) plus " " and the format string filled with 3 and the
     * adaptive size. With 0 items selected, it is disabled and shows only the clear-all label.
     */
    private void updateFooter(int selectedCount, long selectedSize, boolean allSelected) {
        String formatSizeAdaptive = StorageSizeFormatter.formatSizeAdaptive(selectedSize);
        String string = getString(R.string.clearall);
        if (selectedCount > 0) {
            this.footerView.setFooterViewEnable(true);
            if (allSelected) {
                string = getString(R.string.cancelallselect);
            }
            this.footerView.updateContent(string, " " + String.format(getString(R.string.clearall_apk_with_recommened_tag), Integer.valueOf(selectedCount), formatSizeAdaptive));
            return;
        }
        this.footerView.setFooterViewEnable(false);
        this.footerView.updateContent(string);
    }

    /**
     * count is not read. While scanning, only the running size is shown. After scanning: state 1
     * when not clearing shows the final size, ends the scan animation and posts
     * ApkMgrVideoPlayTask. State 2 shows the running size and runs ApkMgrUpdateTask after 1000 ms.
     * Every other case, including state 1 during a clear, shows the result size and posts
     * ApkMgrReloadTask.
     */
    final void updateHeaderView(long size, int count, boolean scanning, int state) {
        if (scanning) {
            XLog.d("ApkMgrActivity", "ApkMgrActivity--updateHeaderView---scanning ing");
            this.scanningView.setScanningSize(size);
        } else {
            XLog.d("ApkMgrActivity", "ApkMgrActivity--updateHeaderView---scanning end");
            if (state == 1 && !this.isClearing) {
                this.scanningView.setResultSize(size);
                this.scanningView.finishScan();
                this.apkHandler.post(new ApkMgrVideoPlayTask(this, state));
            } else if (state == 2) {
                this.scanningView.setScanningSize(size);
                this.apkHandler.postDelayed(new ApkMgrUpdateTask(this), 1000L);
            } else {
                this.scanningView.setResultSize(size);
                this.apkHandler.post(new ApkMgrReloadTask(this));
            }
        }
    }

    private void showClearAllPage(String sizeText) {
        XLog.i("ApkMgrActivity", "showClearAllPage");
        // The flag records that the result page replaced the list view state.
        this.showingClearAllPage = true;
        String string = getString(R.string.apkmgr_clear_all_result);
        int length = sizeText.length() + 5;
        String format = String.format(getString(R.string.apkmgr_clearall_result_fomat), sizeText);
        SpannableString spannableString = new SpannableString(format);
        this.containerView.showResultTips(string, spannableString);
        // One STInfo object is reused. The second report therefore carries the same scene plus the
        // slot id set just before it.
        STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(this, 100);
        buildSTInfo.scene = 2010050;
        StatReporter.reportSTInfo(buildSTInfo);
        if (this.needOpenInstalled) {
            buildSTInfo.slotId = "04_001";
            StatReporter.reportSTInfo(buildSTInfo);
            // Only when needOpenInstalled is set does the result page get a link to
            // InstalledAppManagerActivity.
            this.containerView.setStartInfo(this, InstalledAppManagerActivity.class, null);
        }
    }

    /** The scan is over: the header stops and the check for long-unused apps runs in the background. */
    final void onScanFinished() {
        // scanFinished is set before the background check starts, so that runnable already sees
        // the scan as over.
        this.scanFinished = true;
        loadLocalApks();
    }

    final void updateApkCountHint(int count, long size, boolean scanning) {
        // State 0 means that once scanning stops, updateHeaderView takes its last branch: it shows
        // the result size and posts ApkMgrReloadTask.
        updateHeaderView(size, count, scanning, 0);
    }

    final void loadLocalApks() {
        // ApkMgrSkipCheckRunnable runs on a TemporaryThreadManager thread.
        TemporaryThreadManager.get().start(new ApkMgrSkipCheckRunnable(this));
    }

    /**
     * The list argument is not used. Groups are read from the loader, and a null or empty map
     * leads to updateSpaceHint(0, false), which shows the error page.
     */
    private void refreshList(List<LocalApkInfo> list, boolean forceRefresh) {
        Map<Integer, ArrayList<LocalApkInfo>> apkGroups = this.localApkLoader.getApkGroups();
        if (apkGroups == null || apkGroups.isEmpty()) {
            updateSpaceHint(0L, false);
            return;
        }
        // Any error page is hidden only after data has been handed to the list.
        this.resultListView.refreshData(apkGroups, true, forceRefresh);
        if (this.errorPage != null) {
            this.errorPage.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list returns without changing any view. Otherwise the list, footer and
     * header are updated from a single pass over the items.
     */
    final void updateView(List<LocalApkInfo> list, boolean scanning, boolean allSelected, int state, boolean needRefresh) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.containerView.setVisibility(View.VISIBLE);
        this.footerView.setVisibility(View.VISIBLE);
        if (this.errorPage != null) {
            // INVISIBLE keeps the error page's space, unlike GONE.
            this.errorPage.setVisibility(View.INVISIBLE);
        }
        long totalApkSize = 0;
        long selectedSize = 0;
        int selectedCount = 0;
        // Example: items of 10, 20 and 30 MB with the first two selected give a total of 60 MB, a
        // selectedCount of 2 and a selectedSize of 30 MB.
        for (int i = 0; i < list.size(); i++) {
            LocalApkInfo localApkInfo = list.get(i);
            // Null entries add nothing to the sums but are still counted in list.size(), which is
            // passed as the count.
            if (localApkInfo != null) {
                if (localApkInfo.mIsSelect) {
                    selectedCount++;
                    selectedSize += localApkInfo.occupySize;
                }
                totalApkSize += localApkInfo.occupySize;
            }
        }
        XLog.d("ApkMgrActivity", "totalSize = " + totalApkSize);
        updateHeaderView(totalApkSize, list.size(), scanning, state);
        updateFooter(selectedCount, selectedSize, allSelected);
        // The list is rebuilt only after scanning ends, and the refresh is forced only for states
        // 1 and 3.
        if (needRefresh && !scanning) {
            refreshList(list, state == 1 || state == 3);
        }
    }

    @Override
    public void handleUIEvent(Message message) {
        // Messages without an InstallUninstallTaskBean are ignored. Only entries in apk group 2
        // are updated, and every entry whose package name matches is changed.
        if (message.obj instanceof InstallUninstallTaskBean) {
            InstallUninstallTaskBean taskBean = (InstallUninstallTaskBean) message.obj;
            Map<Integer, ArrayList<LocalApkInfo>> apkGroups = this.localApkLoader.getApkGroups();
            ArrayList<LocalApkInfo> apkList = apkGroups.get(2);
            if (apkList != null) {
                for (LocalApkInfo localApkInfo : apkList) {
                    if (localApkInfo.mPackageName.equals(taskBean.packageName)) {
                        // 1025 sets state 3. Every other code, including 1026 and 1027 from the
                        // listeners registered above, sets state 1.
                        switch (message.what) {
                            case 1025:
                                localApkInfo.mApkState = 3;
                                break;
                            case 1026:
                            case 1030:
                                localApkInfo.mApkState = 1;
                                break;
                            default:
                                localApkInfo.mApkState = 1;
                                break;
                        }
                    }
                }
                // The list is refreshed only when group 2 exists, and it is refreshed whether or
                // not any entry matched.
                this.resultListView.refreshData(apkGroups, true, true);
            }
        }
    }

    /**
     * The APK count goes in as the string B1, and costTime is passed as the duration argument of
     * the ApkScan user action.
     */
    void reportScanResult(long costTime, int apkCount) {
        HashMap hashMap = new HashMap();
        hashMap.put("B1", String.valueOf(apkCount));
        hashMap.put("B2", Global.getPhoneGuidAndGen());
        hashMap.put("B3", Global.getQUA());
        hashMap.put("B4", DeviceInfo.getDeviceInfo());
        com.tencent.beacon.event.UserAction.onUserAction("ApkScan", true, costTime, -1L, hashMap, true);
        XLog.d("beacon", "beacon report >> event: ApkScan, totalTime : " + costTime + ", params : " + hashMap.toString());
    }
}
