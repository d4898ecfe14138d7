/*
 * Runs an app-management screen. It shows a banner with the number of updatable apps and a tip
 * view that cycles through up to maxShown ranked updates, plus entries for lists, management and
 * self-update. onResume rebuilds the display queue, redraws the banner and subscribes to UI
 * events; onPause undoes both and cancels the pending rotation message. Rotation runs on
 * rotateHandler: refreshCountView shows the queue head and posts message 5, and handleMessage
 * answers it by calling refreshCountView again, first rebuilding the queue if an event set
 * pendingRefresh. Self-update results come back through onCheckSelfUpdateFinish, which redraws the
 * self-update row.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.component.AssistantUpdateOverTurnView;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own Handler.Callback for rotation ticks, as a UI event listener for update-related
 * events, and as the self-update check callback.
 */
public class OEMManagerActivity extends BaseActivity implements Handler.Callback, UIEventListener, SelfUpdateCallback {
    private AssistantUpdateOverTurnView overTurnView;
    private TextView countText;
    private TextView emptyText;
    private Handler rotateHandler;
    /**
     * Delay before each rotation tick (message 5) is handled, so each tip stays up for five
     * seconds.
     */
    private long rotateDelayMs = 5000;
    private SecondNavigationTitleViewV5 titleView;

    private RelativeLayout bannerLayout;

    private LinearLayout softwareLayout;

    private LinearLayout gameLayout;

    private LinearLayout manageLayout;

    private LinearLayout scrollLayout;

    private RelativeLayout selfUpdateLayout ;

    private TextView updateStatusText;

    private TextView newVersionBadge;

    /**
     * Rotating order for the tip view: refreshCountView shows the head and then moves it to the
     * tail; reloadUpdateQueue rebuilds it.
     */
    private List<AppUpdateInfo> displayQueue;

    /**
     * Full ranked update list from prioritizeUpdates; only its first maxShown entries reach
     * displayQueue.
     */
    private List<AppUpdateInfo> allUpdates;

    /**
     * Matches the value classifyState returns for update types 1 and 2; updates with it are ranked
     * first.
     */
    private final int modeFirst = 1;
    private final int modeSecond=2;
    /**
     * Last updatable count read by refreshCountView; handleUIEvent checks it to decide whether to
     * rebuild at once.
     */
    private int currentCount = 0;

    /**
     * Slot ids sent with statistic reports; slotMain is also set as a tag on the banner.
     */
    private final String slotMain = "06_001";

    private final String slotSelfUpdate ="08_001";

    private final String slotUpdateList ="08_002";

    private final String slotOther ="08_003";

    /**
     * Caps both the displayQueue length and how many priority-two updates prioritizeUpdates checks
     * before returning early.
     */
    private int maxShown = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oem_manage_layout);
        // Messages posted here are handled by handleMessage on this activity; it must exist before
        // onResume starts the rotation.
        rotateHandler = new Handler(this);
        getUiHandler();

        // Reports the page view with the current updatable count as extra data.
        reportWithExtra(slotMain,String.valueOf(AppModelHelper.getUpdatableCount()));
        readIntentExtras();

        // Registers for self-update results (onCheckSelfUpdateFinish) and for the feedback module
        // callback.
        SelfUpdateEngine.getInstance().register(this);

        FeedbackListEngine.getInstance().register(moduleCallback);
    }
    /**
     * Builds a report with status "00" and action 100 for the given slot, attaches the extra text
     * and sends it.
     */
    private void reportWithExtra(String str, String extra){
        STInfoV2 build = this.buildStInfo(str, "00", 100);
        build.extraData = extra;
        StatReporter.reportSTInfo(build);
    }

    private void readIntentExtras() {
        // Reports the three lower slots as shown only when the list layout's top edge is above the
        // screen height.
        if(scrollLayout.getTop()< DeviceInfo.screenHeight){
            reportWithExtra(slotOther, null);
            reportWithExtra(slotSelfUpdate, null);
            reportWithExtra(slotUpdateList, null);
        }


    }

    /**
     * Fills the report from this page's ids and the previous page's ids, then sets status, slot
     * and action on it.
     */
    private STInfoV2 buildStInfo(String slotId,String status,int action) {
        STInfoV2 stInfo = new STInfoV2(this.pageInfo.pageId, slotId, this.pageInfo.prePageId, this.pageInfo.prePageSlotId, action );
        stInfo.status = status;
        stInfo.slotId = slotId;
        stInfo.actionId=action;
        return stInfo;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.titleView.pauseDownload();
        // Stops rotation while paused; onResume starts it again through refreshCountView.
        this.rotateHandler.removeMessages(5);
        // These event ids must match the ones added in onResume and handled in handleUIEvent, or
        // the listener leaks or misses events.
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1015, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1009, this);

        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1016, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1018, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1019, this);

        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1020, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1021, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1022, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before refreshCountView, which reads displayQueue and would fail if it had
        // never been created.
        reloadUpdateQueue();
        refreshCountView();

        this.titleView.resumeDownload();
        // Subscribes to the same eight events that onPause removes, so events reach handleUIEvent
        // only while the screen is in front.
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1015, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1009, this);

        AstApp.getInstance().getEventDispatcher().addUIEventListener(1016, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1018, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1019, this);

        AstApp.getInstance().getEventDispatcher().addUIEventListener(1020, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1021, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1022, this);
    }

    /**
     * Binds the views and sets the shared click listener. The self-update row is clickable and
     * filled in only when the "selfupdate" module is enabled; otherwise it is hidden.
     */
    private void getUiHandler() {
        launchSelfUpdateIfNeeded();
        this.overTurnView = findViewById(R.id.tips_view);
        this.countText = findViewById(R.id.update_count);
        this.emptyText = findViewById(R.id.empty_text);
        this.countText = findViewById(R.id.update_count);
        this.bannerLayout = findViewById(R.id.layout_updatable_app);
        this.bannerLayout.setTag(2131165253, slotMain);
        this.bannerLayout.setOnClickListener(this.clickListener);

        this.softwareLayout =  findViewById(R.id.layout_software_list);
        this.softwareLayout.setOnClickListener(this.clickListener);

        this.gameLayout =  findViewById(R.id.layout_game_list);
        this.gameLayout.setOnClickListener(this.clickListener);

        this.manageLayout =  findViewById(R.id.layout_app_manage);
        this.manageLayout.setOnClickListener(this.clickListener);

        this.scrollLayout =  findViewById(R.id.list_layout);
        this.scrollLayout.setOnClickListener(this.clickListener);

        this.selfUpdateLayout =  findViewById(R.id.layout_self_update);

        this.updateStatusText =  findViewById(R.id.tv_update_status);
        this.newVersionBadge =  findViewById(R.id.tv_core_number_badge);
        if (ModuleConfig.getInstance().isEnabled("selfupdate")) {
            this.selfUpdateLayout.setOnClickListener(this.clickListener);
            refreshSelfUpdateItem();
        } else {
            this.selfUpdateLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Sets up the title bar: the title text, the owning activity, the download-center entry and
     * the state icon.
     */
    private void launchSelfUpdateIfNeeded() {
        this.titleView = findViewById(R.id.title_bar_mode_first_favorite);
        this.titleView.setTitle(getResources().getString(R.string.title_appmanager));
        this.titleView.setActivity(this);
        this.titleView.showDownloadCenter();
        this.titleView.refreshStateIcon();
    }

    /**
     * Compares the stored newest version code (0 if absent) with the installed one; for example,
     * 120 stored against 115 installed means an update is available. If the stored name is the
     * text "null", the row shows a refresh text and asks for a new check, whose result later calls
     * back here. Otherwise it shows the name in green with a badge.
     */
    private void refreshSelfUpdateItem() {
        int currentVersionCode = DeviceInfo.getAppVersionCode();
        boolean isNeedSelfUpdate = SettingsManager.getInstance().getInt("update_newest_versioncode",0) > currentVersionCode;
        if (isNeedSelfUpdate) {
            if(SettingsManager.getInstance().getString("update_newest_versionname", null).equals("null")){
                this.newVersionBadge.setVisibility(View.GONE);

                this.updateStatusText.setText(getString(R.string.new_version_version_refresh_text));
                SelfUpdateManager.getInstance().requestUpdateCheck(false, true);
            }else{
                this.newVersionBadge.setVisibility(View.VISIBLE);
                this.updateStatusText.setText(SettingsManager.getInstance().getString("update_newest_versionname", null));
                this.updateStatusText.setTextColor(getResources().getColor(R.color.tab_text_color_green));
            }

        } else {
            this.newVersionBadge.setVisibility(View.GONE);
            this.updateStatusText.setText(getString(R.string.is_newest_version));
        }
    }

    /**
     * Ranks updates. Those whose state is modeFirst come first, and within them, apps that are
     * downloaded, installing or installed come before the others. Priority-two updates are read
     * only while the list holds fewer than maxShown. Stateful ones are added at once and the list
     * is returned as soon as it reaches maxShown; the rest are deferred. Example with maxShown 4:
     * [P1] and then [A, B downloaded, C installed, D] gives P1, B, C (size 3), and then A and D
     * are appended, giving five entries.
     */
    public List<AppUpdateInfo> prioritizeUpdates(List<AppUpdateInfo> updates) {
        List<AppUpdateInfo> sortedList = new ArrayList<>();
        List<AppUpdateInfo> priorityOne = new ArrayList<>();
        List<AppUpdateInfo> priorityTwo = new ArrayList<>();
        List<AppUpdateInfo> priorityOneHasState = new ArrayList<>();
        List<AppUpdateInfo> priorityOneNoState = new ArrayList<>();
        List<AppUpdateInfo> priorityTwoNoState = new ArrayList<>();

        // One model is reused for every update; each loop pass fills it with applyUpdateInfo
        // before reading the state.
        SimpleAppModel appModel = new SimpleAppModel();

        for (AppUpdateInfo update : updates) {
            if (getUpdateState(update.a) == modeFirst) {
                priorityOne.add(update);
            } else {
                priorityTwo.add(update);
            }
        }

        for (AppUpdateInfo update : priorityOne) {
            AppModelHelper.applyUpdateInfo(update, appModel);
            AppState appState = AppModelHelper.getAppState(appModel);
            boolean isDownloaded = AppState.DOWNLOADED == appState;
            boolean isUpdating = AppState.INSTALLING == appState;
            boolean isInstalled = AppState.INSTALLED == appState;
            if (isDownloaded || isUpdating || isInstalled) {
                priorityOneHasState.add(update);
            } else {
                priorityOneNoState.add(update);
            }
        }
        sortedList.addAll(priorityOneHasState);
        sortedList.addAll(priorityOneNoState);

        // Check if fewer than maxShown updates are listed so far
        if (sortedList.size() < maxShown) {
            for (AppUpdateInfo update : priorityTwo) {
                AppModelHelper.applyUpdateInfo(update, appModel);
                AppState appState = AppModelHelper.getAppState(appModel);
                boolean isDownloaded = AppState.DOWNLOADED == appState;
                boolean isUpdating = AppState.INSTALLING == appState;
                boolean isInstalled = AppState.INSTALLED == appState;
                if (isDownloaded || isUpdating || isInstalled) {
                    sortedList.add(update);
                } else {
                    priorityTwoNoState.add(update);
                }

                // If the size of the sorted list is already maxShown, no need to add more items
                if (sortedList.size() >= maxShown) {
                    return sortedList;
                }
            }
            // Runs only when the cap was never reached, so deferred stateless updates go after the
            // stateful ones.
            sortedList.addAll(priorityTwoNoState);
        }

        return sortedList;
    }


    /**
     * Opens the update list and passes this page's tag as the previous page.
     */
    final void openUpdateList() {
        Intent it = new Intent(this, UpdateListActivity.class);
        it.putExtra("preActivityTagName", getDefaultPageTag());
        startActivity(it);

    }
    /**
     * Registered with the feedback engine in onCreate.
     */
    FeedbackCallback moduleCallback = new OemManagerUpdateCallback(this);

    /**
     * Takes the first update type the engine lists for the package; a null or empty list counts as
     * type 0, which ranks as modeSecond.
     */
    private int getUpdateState(String pkgName){
        List<Integer> updateType = AppUpdateInfoEngine.getInstance().getUpdateTypes(pkgName);
        boolean isHaveUpdateType = updateType != null && updateType.size() > 0;
        return classifyState(isHaveUpdateType? updateType.get(0) : 0);
    }

    /**
     * Types 1 and 2 give 1, the same value as modeFirst; any other type, 0 included, gives
     * modeSecond.
     */
    private int classifyState(int type){
        switch (type){
            case 1:
            case 2:
                return 1;
        }
        return modeSecond;
    }

    @Override
    public void onCheckSelfUpdateFinish(int lastError, final int errorCode, final SelfUpdateInfo ret) {
        SettingsManager.getInstance().saveValue("update_newest_versionname", ret.versionName);
        refreshSelfUpdateItem();
    }

    /**
     * Shows the count capped as text, so 150 gives "99+" and 7 gives "7". A count of zero hides
     * the count and tip view and shows the empty text.
     */
    private void refreshCountView() {
        currentCount = AppModelHelper.getUpdatableCount();
        if (currentCount > 0) {
            this.countText.setVisibility(View.VISIBLE);
            this.overTurnView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            if (currentCount > 99) {
                this.countText.setText("99+");
            } else {
                this.countText.setText("" + AppModelHelper.getUpdatableCount());
            }
        } else {
            this.countText.setVisibility(View.GONE);
            this.overTurnView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);

        }

        // With an empty queue nothing is shown and no tick is posted, so rotation stops until the
        // queue is rebuilt.
        if (displayQueue.size() == 0) {
            return;
        }
        // Rotates the queue: [A, B, C] shows A and becomes [B, C, A], so the next tick shows B.
        AppUpdateInfo top = displayQueue.remove(0);
        displayQueue.add(top);
        this.overTurnView.updateView(top);
        // A single update stays on screen without rotating; more than one schedules the next tick.
        if (displayQueue.size() > 1 && rotateHandler != null) {
            rotateHandler.sendEmptyMessageDelayed(5, rotateDelayMs);
        }
    }

    /**
     * Takes the first min(size, maxShown) ranked updates and starts at a random offset, wrapping
     * round. For example, size 6 and maxShown 4 give 4 candidates, and a start of 2 gives the
     * order 2, 3, 0, 1.
     */
    private void reloadUpdateQueue() {
        if (displayQueue == null) {
            displayQueue = new ArrayList<>();
        }
        displayQueue.clear();

        long beginTime = System.currentTimeMillis();
        allUpdates = prioritizeUpdates(AppModelHelper.getUpdatableApps());

        XLog.i("Jie", ">updateAppinfo cost=" + (System.currentTimeMillis() - beginTime));

        int size = allUpdates.size();
        // An empty ranking leaves the queue empty, so refreshCountView shows nothing and posts no
        // tick.
        if (size < 1) {
            return;
        }

        int candidate = size > this.maxShown ? this.maxShown : size;
        int startIndex = new Random().nextInt(candidate);
        if (allUpdates != null) {
            for (int i = startIndex; i < candidate; i++) {
                displayQueue.add(allUpdates.get(i));
            }

            for (int i = 0; i < startIndex; i++) {
                displayQueue.add(allUpdates.get(i));
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1009:
            case 1015:
            case 1016:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
                pendingRefresh = true;
                if (countText.getVisibility() != View.VISIBLE || currentCount < 2) {
                    if (rotateHandler != null) {
                        rotateHandler.removeMessages(5);
                    }

                    this.reloadUpdateQueue();
                    this.refreshCountView();
                }
            default:
                break;
        }
    }


    /**
     * Set by handleUIEvent and cleared by handleMessage once the queue has been rebuilt.
     */
    private boolean pendingRefresh = false;

    /**
     * Shared by the banner, the list entries and the self-update row.
     */
    private OnTMAParamExClickListener clickListener = new OemManagerClickListener(this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                if (pendingRefresh) {
                    if (this.overTurnView != null) {
                        this.overTurnView.clearView();
                    }
                    this.reloadUpdateQueue();
                    pendingRefresh = false;
                }
                this.refreshCountView();
                return false;

            default:
                break;
        }
        return false;
    }
}
