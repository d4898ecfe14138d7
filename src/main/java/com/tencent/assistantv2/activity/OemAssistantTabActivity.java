/*
 * Runs an assistant tab screen with several parts: a collapsible score header with an animated
 * number and floating bubbles, a one-tap clean that waits for result events, a rotating preview of
 * app updates, login and self-update status, and plugin launching. onCreate builds state, then
 * views, then animations, and onResume refreshes every panel and registers for event-controller
 * broadcasts that onPause and onDestroy remove again. One Handler owned by the activity runs the
 * delayed work through message codes 3, 5, 6 and 7, and code removes those messages when the work
 * must stop. Scroll progress from a SimpleScrollView feeds applyScrollScale, which scales the
 * score and content frames together; whether the score animation is collapsed then decides whether
 * bubbles, cleaning and the number animation run.
 */
package com.tencent.assistantv2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.adapter.AssistantTabAdapterNew;
import com.tencent.assistant.component.AssistantUpdateOverTurnView;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.config.FeatureSwitchManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.PluginListEngine;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.PluginInfo.PluginEntry;
import com.tencent.assistant.plugin.PluginProxyUtils;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ResourceScoreManager;
import com.tencent.assistant.utils.SharedHelper;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.AnimationProgressCallback;
import com.tencent.assistantv2.component.FloatAnimation;
import com.tencent.assistantv2.component.ScaleAnimationCallback;
import com.tencent.assistantv2.component.ScaleRelativeLayout;
import com.tencent.assistantv2.component.ScaleViewAnimation;
import com.tencent.assistantv2.component.SimpleScrollView;
import com.tencent.assistantv2.model.ComponentDescriptor;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own Handler.Callback for the delayed messages it posts, as the UIEventListener for
 * the event-controller codes registered in onResume, and as the SelfUpdateCallback registered with
 * SelfUpdateEngine in onCreate.
 */
public class OemAssistantTabActivity extends ShareBaseActivity implements Handler.Callback, UIEventListener, SelfUpdateCallback {
    String logTag;
    Context context;
    Class<?> activityClass;
    private LinearLayout bottomLayout;
    private LinearLayout entryLayout3;
    private LinearLayout entryLayout2;
    private LinearLayout pluginAccelerateLayout;
    private LinearLayout entryLayout1;
    private LinearLayout entryTopLayout;
    private RelativeLayout appUpdateLayout;
    private RelativeLayout selfUpdateLayout;
    private FrameLayout scoreFrame;
    private FrameLayout contentFrame;
    ViewSwitcher switcher;
    TextView progressLabel;
    private TextView progressNumber;
    private TextView progressUnit;
    private TextView titleText;
    private TextView tipText;
    private TextView subtitleText;
    RelativeLayout tipLayout;
    ScaleRelativeLayout scaleLayout;
    private TXImageView avatarView;
    private TextView nicknameText;
    ImageView progressImage;
    private ImageView hotImage;
    private AssistantUpdateOverTurnView updateOverTurnView;
    private TextView emptyHint;
    private TextView updateBadgeText;
    SimpleScrollView scrollView;
    private TextView selfUpdateBadge;
    private TextView selfUpdateVersionText;
    ImageView leftBubble;
    ImageView rightBubble;
    private ImageView clearingIcon;
    private ImageView normalIcon;
    private Animation clearingShowAnim;
    private Animation leftBubbleAnim;
    private Animation rightBubbleAnim;
    private Animation hideBubbleAnim;
    private Animation fillAfterAnim;
    private Animation switcherInAnim;
    private Animation switcherOutAnim;
    ScaleViewAnimation scoreAnim;
    private ScaleViewAnimation contentAnim;
    private FloatAnimation progressAnimation;
    Handler handler;
    private List<AppUpdateInfo> rotatingUpdateInfos;
    private List<AppUpdateInfo> updateInfos;
    private SharedHelper dataCache;
    List<ComponentDescriptor> tabList;
    int tabIndex;
    /**
     * Set from the Integer carried by event 1137, and reset to 0 in refreshScoreAfterReturn when
     * returning from ApkMgrActivity with a last operation result of 0.
     */
    int cleanedAppCount;
    /**
     * Holds the Long from event 1135 multiplied by 1024, so an event value of 2048 stores 2097152.
     */
    long cleanedBytes;
    /**
     * Current score shown in the header, 0 to 100. initState replaces the default 80 with
     * ResourceScoreManager.getScore(), and refreshScoreAfterReturn may raise it, capped at 100.
     */
    int progressValue;
    /**
     * Start value of the number animation. The counter always runs from 99 down or up to
     * progressValue.
     */
    int targetProgress;
    /**
     * Set to 2 each time message 6 fires, just before the bubbles are shown again.
     */
    int bubbleState;
    private float scaleHeight;
    float minScale;
    /**
     * Largest scroll offset passed to the scroll view. initState sets it to the header height.
     */
    float scrollOffset;
    private boolean firstResume;
    private boolean needsScroll;
    private boolean viewLayoutInitialized;
    private int scrollInitY;
    private int visibleBottomY;
    private final int fullScore;
    private final int highScore;
    private final int midScore;
    private final int lowScore;
    private final int lowState;
    private final int highState;
    /**
     * Set once a clean has been started. While it is true, showBubbles does nothing, onResume does
     * not schedule message 6, and startClean will not start a second clean.
     */
    volatile boolean cleanStarted;
    boolean pendingHide;
    boolean cleanInProgress;
    /**
     * When false, switchScoreView(true) leaves the switcher on its first child.
     */
    volatile boolean switcherEnabled;
    private boolean resumed;
    private boolean pendingTipText;
    /**
     * Set by update events. Message 5 then rebuilds the rotating list before it shows the next
     * entry.
     */
    private boolean pendingAppRefresh;
    /**
     * Makes sure the three bottom-slot exposures in reportBottomExposure are reported at most once
     * per activity instance.
     */
    private volatile boolean bottomReported;
    private long lastRefreshTime;
    private final int refreshDelayMs = 300;
    private final int bubbleHideDelayMs = 4000;
    private Typeface typeface;
    private String scoreText;
    private final String slot03 = "03_001";
    private final String slot06 = "06_001";
    private final String slot08001 = "08_001";
    private final String slot08002 = "08_002";
    private final String slot08003 = "08_003";
    private final String slot04001 = "04_001";
    private final String slot04002 = "04_002";
    private final String slot05001 = "05_001";
    private final String slot05002 = "05_002";
    private int updateCount;
    /**
     * Cap on how many updates take part in the rotation. sortUpdateInfos also uses it to stop
     * filling early.
     */
    private int maxVisibleUpdates = 4;
    /**
     * Delay in milliseconds between two rotation steps of the update preview (message 5).
     */
    private long rotateIntervalMs = 5000;
    private List<PluginStartEntry> pluginEntries;
    FeedbackCallback feedbackCallback;
    /**
     * Count of clean results still awaited, starting at 2. Events 1135 to 1138 each decrement it,
     * message 7 forces it to 0, and checkCleanFinished acts only when it reaches 0.
     */
    private AtomicInteger pendingOpCount;

    /**
     * Sets the defaults before onCreate runs. The listeners are built here with this activity
     * passed in, so they exist before initViews attaches them to views.
     */
    public OemAssistantTabActivity() {
        this.logTag = "Assistant";
        this.progressValue = 80;
        this.targetProgress = 99;
        this.scoreText = "";
        this.tabList = new ArrayList();
        this.tabIndex = -1;
        this.cleanedBytes = 0;
        this.lastRefreshTime = 0;
        this.cleanedAppCount = 0;
        this.firstResume = true;
        this.pendingAppRefresh = false;
        this.cleanInProgress = false;
        this.updateCount = 0;
        this.minScale = 0;
        this.scrollOffset = 0;
        this.scrollInitY = 0;
        this.visibleBottomY = 0;
        this.switcherEnabled = true;
        this.fullScore = 100;
        this.highScore = 90;
        this.midScore = 75;
        this.lowScore = 0;
        this.pendingHide = false;
        this.pendingTipText = false;
        this.resumed = true;
        this.bottomReported = false;
        this.cleanStarted = false;
        this.bubbleState = 2;
        this.viewLayoutInitialized = false;
        this.needsScroll = false;
        this.lowState = 1;
        this.highState = 2;
        this.pluginEntries = new ArrayList();
        this.feedbackCallback = new OemTabUpdateCallback(this);
        // These three listeners are assigned to fields declared at the end of the class. Java
        // allows this because field initialisers and constructor bodies may refer to any instance
        // field.
        this.progressCallback = new OemAssistantTabScrollListener(this);
        this.scaleCallback = new OemAssistantTabAnimListener(this);
        this.clickListener = new OemTabClickListener(this);
        this.pendingOpCount = new AtomicInteger(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views by id.
        setContentView(2130903278);
        this.context = this;
        // Order matters here. initState computes scrollOffset and the score title, which initViews
        // reads. initAnimations creates scoreAnim, which startScoreAnimation checks.
        // startScoreAnimation needs progressImage and progressLabel from initViews.
        initState();
        initViews();
        initAnimations();
        startScoreAnimation();
        // Registers for self-update results. onCheckSelfUpdateFinish then stores the version name
        // and redraws the self-update row.
        SelfUpdateEngine.getInstance().register(this);
        FeedbackListEngine.getInstance().register(this.feedbackCallback);
        if (SettingsManager.getInstance().isRubbishShortCutSwitch()) {
        }
    }

    private void initState() {
        // The Handler is bound to this activity as callback, so every message posted to it lands
        // in handleMessage on the main thread.
        this.handler = new Handler(this);
        this.dataCache = this.getDataCache();
        // The score comes from ResourceScoreManager, and the header title is picked from it
        // through the ranges in getScoreTitle.
        this.progressValue = ResourceScoreManager.getScore();
        this.scoreText = this.getScoreTitle(this.progressValue);
        this.loadPluginEntries();
        // Reports the start score and the current updatable-app count as exposures for the header
        // and update slots.
        this.reportExposure("03_001", String.valueOf(progressValue));
        this.reportExposure("06_001", String.valueOf(AppModelHelper.getUpdatableCount()));
        scaleHeight = getResources().getDimension(2131296344);
        // A zero header dimension would make applyScrollScale skip all scaling, so the code falls
        // back to 127 dp converted to pixels.
        if(this.scaleHeight==0){
            this.scaleHeight = DisplayUtils.dipToPx(getApplicationContext(),127.0F);
        }
        minScale = 0;
        // The scroll view receives the full header height as its largest scroll offset.
        scrollOffset = scaleHeight;
    }

    /**
     * Creates the cache lazily on first use. initState and onDestroy both go through it, so it is
     * never null when they use it.
     */
    final SharedHelper getDataCache() {
        if(this.dataCache == null) dataCache = new SharedHelper();
        return this.dataCache;
    }

    void checkNewVersion(int count) {
        DeviceInfo.getAppVersionCode();
        SettingsManager.getInstance().getInt("update_newest_versioncode", 0);
    }

    /**
     * Runs on every return to the screen. It re-registers the update adapter, re-applies the score
     * title, settles the score after a returned sub-task, and refreshes the update, login and
     * update-area panels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        if(this.adapter != null) this.adapter.register();
        this.setTitleText(getScoreTitle(progressValue));
        this.refreshScoreAfterReturn();
        this.refreshUpdateInfos();
        this.refreshLoginInfo();
        this.refreshUpdateArea();
        // Posts message 3 after 300 ms. handleMessage then calls checkNewVersion with the feedback
        // count.
        this.handler.sendEmptyMessageDelayed(3, 300);
        // The bubble loop starts only when no clean result has arrived yet (count still 2) and no
        // clean is running or started.
        if(this.pendingOpCount.get() == 2 && !this.cleanInProgress && !this.cleanStarted) {
            this.handler.sendEmptyMessageDelayed(6, 300);
        }

        // Update events (1009 to 1022) and login events (1077 to 1085) are removed again in
        // onPause. Clean result events (1135 to 1138) stay until onDestroy, so results still
        // arrive while the screen is paused.
        AstApp.self().getEventController().addUIEventListener(1015, this);
        AstApp.self().getEventController().addUIEventListener(1009, this);
        AstApp.self().getEventController().addUIEventListener(1016, this);
        AstApp.self().getEventController().addUIEventListener(1018, this);
        AstApp.self().getEventController().addUIEventListener(1019, this);
        AstApp.self().getEventController().addUIEventListener(1020, this);
        AstApp.self().getEventController().addUIEventListener(1021, this);
        AstApp.self().getEventController().addUIEventListener(1022, this);
        AstApp.self().getEventController().addUIEventListener(1137, this);
        AstApp.self().getEventController().addUIEventListener(1138, this);
        AstApp.self().getEventController().addUIEventListener(1135, this);
        AstApp.self().getEventController().addUIEventListener(1136, this);
        AstApp.self().getEventController().addUIEventListener(1077, this);
        AstApp.self().getEventController().addUIEventListener(1078, this);
        AstApp.self().getEventController().addUIEventListener(1081, this);
        AstApp.self().getEventController().addUIEventListener(1085, this);
    }

    /**
     * The first resume does nothing except clear firstResume, because onCreate has already set the
     * score. Later resumes compare the code of the tab at tabIndex with
     * ResourceScoreManager.getLastOperationResult(). If they match, only a tip is posted. If they
     * differ, the score is raised by the difference and that tab is removed.
     */
    private void refreshScoreAfterReturn() {
        if(!this.firstResume) {
            if(this.progressValue != this.fullScore) {
                // tabIndex starts at -1, so nothing happens until some code sets a valid index
                // into tabList.
                if(this.tabIndex >= 0 && this.tabIndex < this.tabList.size()) {
                    int code = this.tabList.get(tabIndex).code;
                    String className;
                    // Uses activityClass when it is set. Otherwise it uses the target class of the
                    // selected tab. An empty name skips all of the following checks.
                    if(this.activityClass == null) {
                        className = (this.tabList.get(tabIndex).targetClass).getName();
                    } else {
                        className = activityClass.getName();
                    }
                    if(className == null) {
                        className = "";
                    }

                    if(!TextUtils.isEmpty(className)) {
                        if(className.equals(ApkMgrActivity.class.getName())) {
                            if(ResourceScoreManager.getLastOperationResult() == 0) {
                                this.cleanedAppCount = 0;
                            }
                        }

                        if(ResourceScoreManager.getLastOperationResult() == code) {
                            // The title is posted 350 ms later through
                            // OemAssistantTabLoadRunnable, and only when showTip earlier deferred
                            // a tip because the screen was paused.
                            if(this.pendingTipText && this.tabList != null && this.tabList.size() > this.tabIndex) {
                                String title = this.tabList.get(tabIndex).title;
                                this.handler.postDelayed(new OemAssistantTabLoadRunnable(this, title), 350);
                            }
                        }else {
                            // Example: score 80, tab code 10, last result 4 gives 80 + (10 - 4) =
                            // 86. Any sum of 100 or more is stored as exactly 100.
                            this.progressValue = this.progressValue + (code - ResourceScoreManager.getLastOperationResult());
                            if(this.progressValue >= this.fullScore) {
                                this.progressValue = 100;
                            }

                            // Plays the number animation again and shows one of two title strings,
                            // the second only when the score reached 100.
                            this.startScoreAnimation();
                            String tip = this.getString(2131362601);
                            if(this.progressValue == 100) {
                                tip = this.getString(2131362600);
                            }
                            this.setTitleText(tip);
                            // Removes the handled tab, then posts OemAssistantTabUpdateRunnable
                            // 350 ms later.
                            this.removeCurrentTab();
                            handler.postDelayed(new OemAssistantTabUpdateRunnable(this), 350);
                        }

                    }
                }
            } else {
                // With a full score nothing is left to raise, so only the tip panel is collapsed.
                this.hideTip();
            }
        } else {
            this.firstResume = false;
        }
    }

    /**
     * Removing message 5 stops the update rotation while paused. onResume restarts it through
     * refreshUpdateArea.
     */
    protected void onPause() {
        if(this.adapter != null) this.adapter.unregister();
        this.resumed = false;
        this.handler.removeMessages(5);
        AstApp.self().getEventController().removeUIEventListener(1015, this);
        AstApp.self().getEventController().removeUIEventListener(1009, this);
        AstApp.self().getEventController().removeUIEventListener(1016, this);
        AstApp.self().getEventController().removeUIEventListener(1018, this);
        AstApp.self().getEventController().removeUIEventListener(1019, this);
        AstApp.self().getEventController().removeUIEventListener(1020, this);
        AstApp.self().getEventController().removeUIEventListener(1021, this);
        AstApp.self().getEventController().removeUIEventListener(1022, this);
        AstApp.self().getEventController().removeUIEventListener(1077, this);
        AstApp.self().getEventController().removeUIEventListener(1078, this);
        AstApp.self().getEventController().removeUIEventListener(1081, this);
        AstApp.self().getEventController().removeUIEventListener(1085, this);
        super.onPause();
    }

    /**
     * Maps the score to one of four title strings. Example: 95 falls in 90 to 99, 80 falls in 75
     * to 89, 40 falls in 1 to 74, and exactly 100 gets its own string. Scores of 0 or below, or
     * above 100, return an empty string.
     */
    String getScoreTitle(int score) {
        String vResult = "";
        if(score >= 90 && score < 100) {
            vResult = this.getString(2131362603);
        }else if(score >= 75 && score < 90) {
            vResult = this.getString(2131362604);
        }else if(score > 0&&score  < 75) {
            vResult = this.getString(2131362605);
        }else if(score == 100){
            vResult = this.getString(2131362602);
        }

        return vResult;
    }

    /**
     * Both title views always show the same text.
     */
    void setTitleText(String title) {
        titleText.setText(title);
        subtitleText.setText(title);

    }

    /**
     * Does nothing when tabIndex is -1 or past the end of tabList.
     */
    private void removeCurrentTab() {
        if(this.tabIndex >= 0 && this.tabIndex < this.tabList.size()) {
            this.tabList.remove(this.tabIndex);
        }
    }
    /**
     * Rebuilds rotatingUpdateInfos as a rotated copy of the first few sorted updates, starting at
     * a random index. Example: 6 updates with a cap of 4 and random start 2 give the order 2, 3,
     * 0, 1. With no updates the list stays empty.
     */
    private void refreshUpdateInfos() {
        if(rotatingUpdateInfos == null) rotatingUpdateInfos = (new ArrayList());
        rotatingUpdateInfos.clear();
        long startTime = System.currentTimeMillis();
        // Updates are sorted through sortUpdateInfos, so downloaded, installing or installed apps
        // come first. The time this takes is logged.
        updateInfos = this.sortUpdateInfos(AppModelHelper.getUpdatableApps());
        long cost = System.currentTimeMillis() - startTime;
        XLog.i("Jie", ">updateAppinfo cost=" + cost);
        int len = updateInfos.size();
        if (len >= 1) {
            if (len > this.maxVisibleUpdates) len = maxVisibleUpdates;

            // The random start is drawn from 0 to len - 1, so it is always a valid index. Each
            // entry from 0 to len - 1 appears exactly once.
            int random = (new Random()).nextInt(len);
            if(this.updateInfos != null) {
                for(int updateIndex = random; updateIndex < len; ++updateIndex) {
                    rotatingUpdateInfos.add(updateInfos.get(updateIndex));
                }

                for(int updateIndex = 0; updateIndex < random; ++updateIndex) {
                    rotatingUpdateInfos.add(updateInfos.get(updateIndex));
                }
            }
        }

    }

    private void initViews() {
        this.progressImage = (ImageView) findViewById(2131165332);
        this.scrollView = (SimpleScrollView) findViewById(2131165334);
        this.typeface = PluginProxyUtils.getTypeFace();
        this.progressNumber = (TextView) findViewById(2131165349);
        this.progressUnit = (TextView) findViewById(2131165350);
        this.progressNumber.setTypeface(this.typeface);
        this.progressUnit.setTypeface(this.typeface);
        this.scoreFrame = (FrameLayout) findViewById(2131165320);
        // The tag stores the report slot id on the view, using the same slot string reported for
        // it in initState.
        this.scoreFrame.setTag(2131165253, "03_001");
        this.contentFrame = (FrameLayout) findViewById(2131165347);
        this.leftBubble = (ImageView) findViewById(2131165351);
        this.rightBubble = (ImageView) findViewById(2131165352);
        this.normalIcon = (ImageView) findViewById(2131165348);
        this.clearingIcon = (ImageView) findViewById(2131165353);
        this.scaleLayout = (ScaleRelativeLayout) findViewById(2131165326);
        this.tipLayout = (RelativeLayout) findViewById(2131165327);
        this.titleText = (TextView) findViewById(2131165322);
        this.subtitleText = (TextView) findViewById(2131165325);
        this.tipText = (TextView) findViewById(2131165330);
        this.progressLabel = (TextView) findViewById(2131165324);

        this.switcher = (ViewSwitcher) findViewById(2131165321);
        this.switcher.setTag(2131165253, "03_001");
        this.hotImage = (ImageView) findViewById(2131165346);
        // The scroll listener receives scroll progress, and setMaxScroll limits scrolling to the
        // header height computed in initState.
        this.scrollView.setScrollListener(this.progressCallback);
        this.scrollView.setMaxScroll(this.scrollOffset);
        this.appUpdateLayout = (RelativeLayout) findViewById(2131165335);
        this.appUpdateLayout.setTag(2131165253, "06_001");
        this.entryTopLayout = (LinearLayout) findViewById(2131165457);
        ((TXImageView) findViewById(2131165458)).setOnClickListener(this.clickListener);
        (this.entryLayout1 = (LinearLayout) findViewById(2131165410)).setOnClickListener(this.clickListener);
        this.pluginAccelerateLayout = (LinearLayout) findViewById(2131166137);
        // The plugin accelerate entry is clickable only when its feature switch is on. Otherwise
        // it is removed from the layout.
        if (FeatureSwitchManager.getInstance().isEnabled("plugin_accelerate")) {
            this.pluginAccelerateLayout.setOnClickListener(this.clickListener);
        } else {
            this.pluginAccelerateLayout.setVisibility(View.GONE);
        }
        this.entryLayout2 = (LinearLayout) findViewById(2131165411);
        this.entryLayout2.setOnClickListener(this.clickListener);
        this.entryLayout3 = (LinearLayout) findViewById(2131165412);
        this.entryLayout3.setOnClickListener(this.clickListener);
        this.bottomLayout = (LinearLayout) findViewById(2131165415);
        this.bottomLayout.setOnClickListener(this.clickListener);
        this.avatarView = (TXImageView) findViewById(2131165458);
        this.nicknameText = (TextView) findViewById(2131165460);
        this.updateOverTurnView = (AssistantUpdateOverTurnView) findViewById(2131165338);
        this.updateBadgeText = (TextView) findViewById(2131165337);
        this.setTitleText(this.scoreText);

        this.emptyHint = (TextView) findViewById(2131165339);
        this.selfUpdateLayout = (RelativeLayout) findViewById(2131165413);
        this.selfUpdateVersionText = (TextView) findViewById(2131165274);
        this.selfUpdateBadge = (TextView) findViewById(2131165273);

        // The self-update row is wired and filled only when the selfupdate feature switch is on.
        // Otherwise it is hidden.
        if(FeatureSwitchManager.getInstance().isEnabled("selfupdate")) {
            this.selfUpdateLayout.setOnClickListener(this.clickListener);
            this.refreshSelfUpdateState();
        } else {
            this.selfUpdateLayout.setVisibility(View.GONE);
        }

        // Every clickable area shares one listener, which tells the areas apart by the view it
        // receives.
        this.appUpdateLayout.setOnClickListener(this.clickListener);
        this.scoreFrame.setOnClickListener(this.clickListener);
        this.scaleLayout.setOnClickListener(this.clickListener);
        this.scaleLayout.setScaleListener(this.scaleCallback);
        this.progressImage.setOnClickListener(this.clickListener);
        this.switcher.setOnClickListener(this.clickListener);

    }

    /**
     * Compares the newest version code in SettingsManager with the installed one. When it is
     * newer, the row shows the stored version name with a badge and highlight colour. When the
     * stored name is the literal text "null", it shows a placeholder text and asks
     * SelfUpdateManager for a new check, whose result comes back through onCheckSelfUpdateFinish.
     */
    private void refreshSelfUpdateState() {
        int versionCode = DeviceInfo.getAppVersionCode();
        boolean hasNewVersion = SettingsManager.getInstance().getInt("update_newest_versioncode", 0) > versionCode;
        if(hasNewVersion) {

            String newestVersionName = SettingsManager.getInstance().getString("update_newest_versionname", ((String)null));
            if(newestVersionName.equals("null")) {
                this.selfUpdateBadge.setVisibility(View.GONE);
                this.selfUpdateVersionText.setText(this.getString(2131362270));

                SelfUpdateManager.getInstance().requestUpdateCheck(false, true);
            }else{
                this.selfUpdateBadge.setVisibility(View.VISIBLE);
                this.selfUpdateVersionText.setText(SettingsManager.getInstance().getString("update_newest_versionname", ((String)null)));
                this.selfUpdateVersionText.setTextColor(this.getResources().getColor(2131230865));
            }
        } else {
            this.selfUpdateBadge.setVisibility(View.GONE);
            this.selfUpdateVersionText.setText(this.getString(2131362269));
        }
    }

    /**
     * Rounds to the nearest integer, so 86.5 shows as 87.
     */
    void showScore(float value) {
        progressNumber.setText(String.valueOf(Math.round(value)));
    }

    /**
     * When the header is collapsed, the final score is written directly. Otherwise the number
     * animates on progressImage. The FloatAnimation is created once and only its range and
     * duration change on later calls.
     */
    final void startScoreAnimation() {
        if(scoreAnim != null && scoreAnim.isCollapsed()) {
            showScore((float) this.progressValue);
        } else {
            if(this.progressAnimation == null) {
                this.progressAnimation = new FloatAnimation(this.targetProgress, this.progressValue,
                        new OemAssistantTabSlideListener(this));
            }
            this.progressAnimation.setRange(this.targetProgress, this.progressValue);
            // Duration is 100 ms per point, capped at 3 s. Example: score 80 gives |99 - 80| * 100
            // = 1900 ms, while score 60 gives 3900 ms, capped to 3000.
            this.progressAnimation.setDuration(Math.min(Math.abs(this.targetProgress - this.progressValue) * 100, 3000));
            this.progressImage.startAnimation(this.progressAnimation);
            this.progressLabel.setText(this.getString(2131362616, new Object[]{Integer.valueOf(this.progressValue)}));
        }
    }

    /**
     * Logged in: shows the network avatar with a placeholder, padding, a background and the
     * nickname. Logged out: shows the local placeholder with no padding or background and an empty
     * nickname.
     */
    private void refreshLoginInfo() {
        LoginProfile userinfo = LoginTicketStore.getProfileInfo();
        if(this.avatarView != null && this.nicknameText != null) {
            if(LoginProxy.getInstance().isLoggedIn()) {
                this.avatarView.updateImageView(userinfo.iconUrl, 2130837770,
                        TXImageViewType.NETWORK_IMAGE_ICON);
                this.avatarView.setPadding(this.getResources().getDimensionPixelSize(2131296336),
                        this.getResources().getDimensionPixelSize(2131296337),
                        this.getResources().getDimensionPixelSize(2131296336),
                        this.getResources().getDimensionPixelSize(2131296338));
                this.avatarView.setBackgroundResource(2130837771);
                this.nicknameText.setText(userinfo.nickName);
            } else {
                this.avatarView.updateImageView("", 2130837770, TXImageViewType.LOCAL_IMAGE);
                this.avatarView.setPadding(0, 0, 0, 0);
                this.avatarView.setBackgroundDrawable(null);
                this.nicknameText.setText("");
            }
        }
    }

    private void clearScoreImageAnimation() {
        progressImage.clearAnimation();
    }

    /**
     * Always writes the current score. The bubbles are hidden and message 6 removed only when the
     * header is collapsed or missing, or when cancelOnly forces it. An expanded header with
     * cancelOnly false leaves the bubbles running.
     */
    void hideBubbles(boolean cancelOnly) {
        showScore((float) progressValue);
        if(scoreAnim == null || scoreAnim.isCollapsed() || cancelOnly) {
            if(handler != null) {
                handler.removeMessages(6);
            }

            leftBubble.clearAnimation();
            rightBubble.clearAnimation();
            leftBubble.setVisibility(View.GONE);
            rightBubble.setVisibility(View.GONE);
        }
    }

    /**
     * Shows and animates both bubbles only while no clean has started and the header is not
     * collapsed. Re-posting message 6 every 4 s keeps the loop going, because message 6 calls this
     * method again.
     */
    final void showBubbles() {
        if(!this.cleanStarted && (this.scoreAnim == null || !this.scoreAnim.isCollapsed())) {
            leftBubble.setVisibility(View.VISIBLE);
            rightBubble.setVisibility(View.VISIBLE);
            leftBubble.startAnimation(leftBubbleAnim);
            rightBubble.startAnimation(rightBubbleAnim);
            if(handler != null && !this.isFinishing()) {
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 4000);
            }
        }
    }

    /**
     * Returns false when the header is collapsed or the cleaning icon is already visible.
     * startClean relies on this to avoid starting a second clean.
     */
    private boolean startCleaningAnimation() {
        if((this.scoreAnim != null && this.scoreAnim.isCollapsed()) || this.clearingIcon.getVisibility() == View.VISIBLE) {
            return false;
        }
        this.leftBubble.startAnimation(this.hideBubbleAnim);
        this.normalIcon.setVisibility(View.GONE);
        this.clearingIcon.setVisibility(View.VISIBLE);
        this.clearingIcon.startAnimation(this.clearingShowAnim);
        setTitleText(getString(2131362599));
        return true;
    }

    /**
     * Uses the same gate as hideBubbles: the cleaning icon is reset only when the header is
     * collapsed or cancelOnly is true.
     */
    private void stopCleaningAnimation(boolean cancelOnly) {
        if(this.scoreAnim == null || this.scoreAnim.isCollapsed() || cancelOnly) {
            if(leftBubble != null) {
                leftBubble.clearAnimation();
            }

            if(clearingIcon != null) {
                clearingIcon.clearAnimation();
                clearingIcon.setVisibility(View.GONE);
            }

            if(normalIcon != null) {
                normalIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads all view animations once and attaches listeners to the bubble, hide and switcher
     * animations. It also creates both scale animations, so the checks on scoreAnim in
     * startScoreAnimation see a non-null object.
     */
    private void initAnimations() {
        this.clearingShowAnim = AnimationUtils.loadAnimation(this, 2130968616);
        this.leftBubbleAnim = AnimationUtils.loadAnimation(this, 2130968603);
        this.leftBubbleAnim.setAnimationListener(new OemTabLeftBubbleAnimListener(this));
        this.rightBubbleAnim = AnimationUtils.loadAnimation(this, 2130968602);
        this.rightBubbleAnim.setAnimationListener(new OemTabRightBubbleAnimListener(this));
        this.hideBubbleAnim = AnimationUtils.loadAnimation(this, 2130968598);
        this.fillAfterAnim = AnimationUtils.loadAnimation(this, 2130968600);
        this.fillAfterAnim.setFillAfter(true);
        this.hideBubbleAnim.setAnimationListener(new OemTabHideBubbleAnimListener(this));
        this.switcherInAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968604);
        this.switcherOutAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), 2130968605);
        this.switcherInAnim.setAnimationListener(new OemTabSwitcherAnimListener(this));
        this.getScoreAnim();
        this.getContentAnim();
    }

    /**
     * When the plugin is not installed, or is older than the listed entry while
     * PluginLoaderRegistry reports a negative version, it opens the detail page for entries with a
     * positive status and otherwise shows a toast. Otherwise it starts the plugin entry whose
     * start activity matches activityName through PluginProxyActivity. Example: installed version
     * 3, entry version 5 and registry version -1 lead to the detail page.
     */
    public void openPlugin(String pluginName, String activityName) {
        // context is set to this activity in onCreate, so the cast reads this screen's own page
        // tag.
        int tag = ((BaseActivity)this.context).getDefaultPageTag();
        PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage(pluginName);
        PluginStartEntry entry = this.findPluginEntry(pluginName);
        int entryVersion = 0;
        if(entry != null) {
            entryVersion = entry.getVersion();
        }

        if(pluginInfo == null || (pluginInfo.getVersion() < entryVersion && PluginLoaderRegistry.getPluginVersion(pluginName) < 0)) {
            if(entry != null && entry.getStatus() > 0) {
                // A failure to open the detail page is printed and reported with the same toast as
                // a missing entry.
                try {
                    Intent intent = new Intent(this.context, PluginDetailActivity.class);
                    intent.putExtra("plugin_start_entry", entry);
                    intent.putExtra("preActivityTagName", tag);
                    this.context.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(this.context, 2131362474, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this.context, 2131362474, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        PluginEntry targetEntry = pluginInfo.getPluginEntryByStartActivity(activityName);
        if(targetEntry != null) {
            try {
                PluginProxyActivity.startPlugin(AstApp.self(), targetEntry.getHostPlugInfo().getPackageName(),
                        targetEntry.getHostPlugInfo().getVersion(), targetEntry.getStartActivity(),
                        targetEntry.getHostPlugInfo().getInProcess(), null,
                        targetEntry.getHostPlugInfo().getLaunchApplication());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this.context, 2131362474, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the first entry in pluginEntries with that package name, or null for a null name or
     * no match.
     */
    private PluginStartEntry findPluginEntry(String packageName) {
        if(packageName != null) {
            Iterator<PluginStartEntry> i = this.pluginEntries.iterator();
            while(i.hasNext()){
                PluginStartEntry entry = i.next();
                if(entry.getPackageName().equals(packageName)) {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * Rebuilds pluginEntries from the plugin list engine and keeps only downloads that have a
     * start activity, because openPlugin needs one to launch.
     */
    public void loadPluginEntries() {
        this.pluginEntries.clear();
        List downloadInfos = PluginListEngine.getInstance().getPluginList();
        if(downloadInfos != null && downloadInfos.size() > 0) {
            if (Global.isDev()){
                XLog.d("jesonma", "pluginDownloadInfoList = "+downloadInfos);
            }

            Iterator i = downloadInfos.iterator();
            while(i.hasNext()){
                PluginDownloadInfo downloadInfo = (PluginDownloadInfo)i.next();
                if(!TextUtils.isEmpty(downloadInfo.startActivity)) {
                    PluginStartEntry entry = new PluginStartEntry(downloadInfo.pluginId, downloadInfo.name, downloadInfo.pluginPackageName, downloadInfo.version, downloadInfo.startActivity, downloadInfo.iconUrl);
                    this.pluginEntries.add(entry);
                }
            }
        }

    }

    /**
     * Stops the bubble loop first. If the header is collapsed, it expands the header over the
     * remaining fraction of 500 ms and marks pendingHide. Otherwise, once the cleaning animation
     * starts, it either retries completion after 1 s when a clean is already in progress, or
     * starts a new clean with a 35 s timeout.
     */
    public void startClean() {
        this.hideBubbles(true);
        if(this.scoreAnim != null && this.scoreAnim.isCollapsed()) {
            // Example: a current scale of 0.4 gives 500 * (1 - 0.4) = 300 ms, so a nearly open
            // header expands quickly.
            this.animateHeader(true, (long) (500.0F * (1.0F - this.scoreAnim.getCurrentScale())));
            this.pendingHide = true;
        } else if(this.startCleaningAnimation() && !this.cleanStarted) {
            if(this.cleanInProgress) {
                this.handler.sendEmptyMessageDelayed(7, 1000);
            } else {
                this.cleanStarted = true;
                // Message 7 is the timeout. If both results have not arrived within 35 s,
                // handleMessage forces the count to 0 and finishes the clean anyway.
                this.handler.sendEmptyMessageDelayed(7, 35000);
                // The two clean tasks run off the main thread. Their results come back as events
                // 1135 to 1138.
                TemporaryThreadManager.get().start(new OemTabStartRunnable(this));
                TemporaryThreadManager.get().start(new OemTabStopRunnable(this));
            }
        }
    }

    /**
     * Fills the given avatar and nickname views with the same login rules as refreshLoginInfo, so
     * the dialog and the header look alike.
     */
    private void bindLoginInfo(TXImageView imageView, TextView nicknameText) {
        LoginProfile userinfo = LoginTicketStore.getProfileInfo();
        if(imageView != null && nicknameText != null) {
            if(LoginProxy.getInstance().isLoggedIn()) {
                imageView.updateImageView(userinfo.iconUrl, 2130837770,
                        TXImageViewType.NETWORK_IMAGE_ICON);
                imageView.setPadding(this.getResources().getDimensionPixelSize(2131296336),
                        this.getResources().getDimensionPixelSize(2131296337),
                        this.getResources().getDimensionPixelSize(2131296336),
                        this.getResources().getDimensionPixelSize(2131296338));
                imageView.setBackgroundResource(2130837771);
                nicknameText.setText(userinfo.nickName);
            } else {
                imageView.updateImageView("", 2130837770, TXImageViewType.LOCAL_IMAGE);
                imageView.setPadding(0, 0, 0, 0);
                imageView.setBackgroundDrawable(null);
                nicknameText.setText("");
            }
        }
    }


    /**
     * The dialog cannot be cancelled with back or an outside touch. It closes only through the
     * button listeners set in createUserInfoView.
     */
    void showUserInfoDialog(Context context) {
        Dialog noTitleDialog = new Dialog(context, 2131427344);
        noTitleDialog.setCancelable(false);
        View contentView = this.createUserInfoView(context, noTitleDialog);
        noTitleDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noTitleDialog.show();
    }

    private View createUserInfoView(Context context, Dialog noTitleDialog) {
        View userinfoView = LayoutInflater.from(context).inflate(2130903189, null);
        this.bindLoginInfo((TXImageView) userinfoView.findViewById(2131165458), (TextView) userinfoView.findViewById(2131165460));
        ((Button) userinfoView.findViewById(2131165906)).setOnClickListener(new OemTabStartRunnableDismiss(this, noTitleDialog));
        ((Button) userinfoView.findViewById(2131165904)).setOnClickListener(new LogoutDismissListener(this, noTitleDialog));
        return userinfoView;
    }

    /**
     * Passes this page's tag so the update list knows which page it came from.
     */
    final void openUpdateList() {
        Intent intent = new Intent(this.context, UpdateListActivity.class);
        intent.putExtra("preActivityTagName", this.getDefaultPageTag());
        this.context.startActivity(intent);
    }

    @Override
    public int getKeyDownMode() {
        return 0;
    }

    @Override
    public int getDefaultPageTag() {
        return 2010;
    }

    /**
     * Removes the clean result events that onPause leaves registered. Clearing all handler
     * callbacks and messages stops the delayed runnables and loops from touching views after
     * destruction.
     */
    protected void onDestroy() {
        super.onDestroy();
        AstApp.self().getEventController().removeUIEventListener(1137, this);
        AstApp.self().getEventController().removeUIEventListener(1138, this);
        AstApp.self().getEventController().removeUIEventListener(1135, this);
        AstApp.self().getEventController().removeUIEventListener(1136, this);
        this.hideBubbles(true);
        this.handler.removeCallbacksAndMessages(null);
        this.scrollView.clearScrollListener();
        this.getDataCache().clear();
        FeedbackListEngine.getInstance().unregister(this.feedbackCallback);
    }

    /**
     * Message 3 checks for a new version, 5 moves the update rotation forward, 6 shows the bubbles
     * again, and 7 ends a clean by timeout or retry. Every message is treated as handled.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                this.checkNewVersion(FeedbackListEngine.getInstance().getCount());
                break;
            }
            case 5: {
                // A pending update event clears the preview and rebuilds the list before the next
                // rotation step.
                if (this.pendingAppRefresh) {
                    if (this.updateOverTurnView != null) {
                        this.updateOverTurnView.clearView();
                    }
                    this.refreshUpdateInfos();
                    this.pendingAppRefresh = false;
                }
                this.refreshUpdateArea();
                break;
            }
            case 6: {
                this.bubbleState = 2;
                this.showBubbles();
                break;
            }
            case 7: {
                // Forcing the count to 0 lets checkCleanFinished finish even when some results
                // never arrived.
                this.pendingOpCount.set(0);
                this.checkCleanFinished();
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    /**
     * Shows the updatable count on the badge, capped at "99+" above 99. It then moves the head of
     * rotatingUpdateInfos to its tail and displays it. Example: A, B, C becomes B, C, A and shows
     * A. The next step is posted only when more than one entry exists, so a single update never
     * loops.
     */
    private void refreshUpdateArea() {
        int updateCountValue = AppModelHelper.getUpdatableCount();
        updateCount = updateCountValue;
        if (updateCountValue > 0) {
            updateBadgeText.setVisibility(View.VISIBLE);
            updateOverTurnView.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.GONE);
            if (updateCountValue > 99) {
                updateBadgeText.setText("99+");
            } else {
                updateBadgeText.setText("" + AppModelHelper.getUpdatableCount());
            }
        } else {
            updateBadgeText.setVisibility(View.GONE);
            updateOverTurnView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
        }

        if (this.rotatingUpdateInfos.size() != 0) {
            AppUpdateInfo updateInfo = rotatingUpdateInfos.remove(0);
            rotatingUpdateInfos.add(updateInfo);
            updateOverTurnView.updateView(updateInfo);
            if (rotatingUpdateInfos.size() > 1 && handler != null) {
                handler.sendEmptyMessageDelayed(5, rotateIntervalMs);
            }
        }
    }

    /**
     * Update events either refresh at once or leave the rebuild to the next message 5. Login
     * events redraw the login views. Each clean result event decrements pendingOpCount and checks
     * whether the clean is finished.
     */
    public void handleUIEvent(Message msg) {
        switch(msg.what) {
            case 1009:
            case 1015:
            case 1016:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022: {
                this.pendingAppRefresh = true;
                // An immediate refresh happens only when no rotation chain can be pending, that
                // is, the badge is hidden or fewer than two updates exist. Removing message 5
                // first stops two rotation chains from running at once.
                if (this.updateBadgeText.getVisibility() != View.VISIBLE || updateCount < 2) {
                    if (this.handler != null) {
                        this.handler.removeMessages(5);
                    }

                    this.refreshUpdateInfos();
                    this.refreshUpdateArea();
                }
                break;
            }
            case 1077:
            case 1078:
            case 1081:
            case 1085: {
                this.refreshLoginInfo();
                break;
            }
            case 1135: {
                this.pendingOpCount.decrementAndGet();
                // The event object is a Long for 1135 and an Integer for 1137. A different type
                // here would throw a ClassCastException.
                long memSize = ((Long)msg.obj).longValue();
                XLog.i("Jie", ">>memory clean success>>memory free size=" + memSize + " opcount="+this.pendingOpCount.get());
                this.cleanedBytes = memSize * 1024;
                this.checkCleanFinished();
                break;
            }
            case 1136: {
                XLog.i("Jie", ">>memory clean fail>>");
                this.pendingOpCount.decrementAndGet();
                this.checkCleanFinished();
                break;
            }
            case 1137: {
                this.pendingOpCount.decrementAndGet();
                this.cleanedAppCount = (Integer)msg.obj;
                this.checkCleanFinished();
                break;
            }
            case 1138: {
                XLog.i("Jie", ">>memory clean fail>>");
                this.pendingOpCount.decrementAndGet();
                this.checkCleanFinished();
                break;
            }
        }

    }

    /**
     * While paused, the tip is not shown and only pendingTipText is marked, so
     * refreshScoreAfterReturn can post the title once the screen resumes. When shown, a runnable
     * is posted to run 4 s later.
     */
    void showTip(String message) {
        if(!this.resumed) {
            this.pendingTipText = true;
        } else {
            this.pendingTipText = false;
            if(this.scaleLayout != null) {
                this.scaleLayout.setAnimationDuration(500);
                this.scaleLayout.setVisibility(View.VISIBLE);
                tipText.setText(message);
            }

            this.handler.postDelayed(new OemAssistantTabScrollListenerRunnable(this), 4000);
        }
    }

    /**
     * Returns true only when it actually starts collapsing the tip panel. A visibility state of -1
     * means it is already hidden.
     */
    final boolean hideTip() {
        if(scaleLayout != null && scaleLayout.getVisibilityState() != -1) {
            this.scaleLayout.setAnimationDuration(400);
            this.scaleLayout.setVisibility(-1);
            return true;
        }
        return false;
    }

    /**
     * Runs only when no results are pending. It removes the timeout, clears the tab list, saves
     * both ratios and posts the result display to the UI thread, since it may be called from the
     * handler or from an event.
     */
    private void checkCleanFinished() {
        if(this.pendingOpCount.get() == 0) {
            this.handler.removeMessages(7);
            this.tabList.clear();
            ResourceScoreManager.saveMemoryRatio();
            ResourceScoreManager.saveVolumeRatio();
            runOnUiThread(new ShowResultRunnable(this));
        }
    }

    /**
     * Turns a scroll position into header scales. Example: with a header height of 200, translateY
     * 50 and scaleY 10, the scale goes from 1 - 40/200 = 0.8 to 1 - 50/200 = 0.75, clamped between
     * minScale and 1. A duration of 0 applies the scale at once, and a header height of 0 skips
     * everything.
     */
    void applyScrollScale(float scaleY, float translateY, float scaleHeight) {
        if(scaleHeight != 0 && this.scaleHeight != 0) {
            clearScoreImageAnimation();
            // Any positive scroll forces the bubbles and the cleaning icon to reset, whatever the
            // collapsed state.
            boolean scrolled = translateY > 0;
            hideBubbles(scrolled);
            scrolled = translateY > 0;
            stopCleaningAnimation(scrolled);
            // Makes sure both animations exist before their scales are set below.
            getScoreAnim();
            getContentAnim();
            float animFromX = Math.min(Math.max(1.0F - (translateY - scaleY) / this.scaleHeight, minScale), 1.0F);
            float animToX = Math.min(Math.max(1.0F - translateY / this.scaleHeight, minScale), 1.0F);
            this.scoreAnim.setScale(animFromX, animToX);
            this.contentAnim.setScale(animFromX, animToX);
            this.scoreAnim.setDuration(0);
            this.contentAnim.setDuration(0);
            this.scoreFrame.startAnimation(this.scoreAnim);
            this.contentFrame.startAnimation(this.contentAnim);
            return;
        }

    }

    /**
     * true shows the second switcher child with animations, but only when the switcher is enabled.
     * false returns to the first child with no animations and makes the second child invisible.
     */
    void switchScoreView(boolean v) {
        if(v) {
            if(this.switcherEnabled) {
                this.progressLabel.setText(this.getString(2131362616, new Object[]{
                        Integer.valueOf(this.progressValue)}));
                this.switcher.getChildAt(1).setVisibility(View.VISIBLE);
                this.switcher.setInAnimation(this.switcherInAnim);
                this.switcher.setOutAnimation(this.switcherOutAnim);
                this.switcher.setDisplayedChild(1);
            }
        } else {
            this.switcher.getChildAt(1).setVisibility(View.INVISIBLE);
            this.switcher.getChildAt(1).clearAnimation();
            this.switcher.getChildAt(0).clearAnimation();
            this.switcher.setInAnimation(null);
            this.switcher.setOutAnimation(null);
            this.switcher.setDisplayedChild(0);
        }
    }

    /**
     * Layout sizes are only known once the window has focus, so the scroll geometry is measured on
     * the first focus only.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!this.viewLayoutInitialized) {
            this.initScrollLayout();
        }
    }

    /**
     * Records the scroll view's window position and visible bottom once. needsScroll is true when
     * the content, placed below the header, reaches past that bottom, and it decides whether the
     * scroll view passes touches through. Example: y 100, scroll view height 700, score frame 300,
     * content 900 gives 100 - 300 + 900 = 700, which is not above 800, so needsScroll is false.
     */
    public void initScrollLayout() {
        int[] coord = new int[2];
        this.scrollView.getLocationInWindow(coord);
        if(this.scrollInitY == 0) {
            this.scrollInitY = coord[1];
        }

        if(this.visibleBottomY == 0) {
            this.visibleBottomY = this.scrollInitY + this.scrollView.getHeight();
        }

        int scHeight = (int)((float)coord[1] + this.scaleHeight - (float)this.scoreFrame.getHeight());
        int scoreHeight = (int)((float)scHeight - this.scaleHeight + (float)this.scrollView.getChildAt(0).getMeasuredHeight());
        this.needsScroll = (scoreHeight > this.visibleBottomY);
        this.viewLayoutInitialized = true;
        this.scrollView.setPassThrough(this.needsScroll);
        if(Global.isDev()) {
            XLog.i(this.logTag, ">>scrollCoord[1]=" + coord[1] + " >>scrollInitY=" + this.scrollInitY +
                    " init2=" + scHeight + " score_Hieght=" + this.scoreFrame.getHeight() + " scHeight=" + this.scaleHeight +
                    " scoreHeight=" + this.scrollView.getHeight());
            XLog.i(this.logTag, "realHeight=" + scoreHeight + " visibleHeight=" + this.visibleBottomY + " den=" + DeviceInfo.density);
            return;
        }
    }

    /**
     * Creates the score animation lazily at full scale. Fill-after keeps the last scale between
     * frames, which is what isCollapsed and getCurrentScale report.
     */
    private ScaleViewAnimation getScoreAnim() {
        if(this.scoreAnim == null) {
            this.scoreAnim = new ScaleViewAnimation(this.scoreFrame, 1.0F, 1.0F, true);
            this.scoreAnim.setFillAfter(true);
            this.scoreAnim.setScaleListener(new OemTabScoreAnimListener(this));
        }

        return this.scoreAnim;
    }

    private ScaleViewAnimation getContentAnim() {
        if(this.contentAnim == null) {
            this.contentAnim = new ScaleViewAnimation(this.contentFrame, 1.0F, 1.0F, false);
            this.contentAnim.setFillAfter(true);
        }
        return this.contentAnim;
    }

    /**
     * Animates both frames to full size when isTop is true, or to minScale otherwise, over the
     * given duration. Expanding also returns the switcher to its first child.
     */
    void animateHeader(boolean isTop, long duration) {
        if(isTop) {
            this.switchScoreView(!isTop);
        }

        this.clearScoreImageAnimation();
        this.hideBubbles(false);
        this.stopCleaningAnimation(false);
        this.getScoreAnim();
        this.getContentAnim();
        this.scoreAnim.scaleTo(isTop ? 1.0F : this.minScale);
        this.contentAnim.scaleTo(!isTop ? this.minScale : 1.0F);
        this.scoreAnim.setDuration(duration);
        this.contentAnim.setDuration(duration);
        this.scoreFrame.startAnimation(this.scoreAnim);
        this.contentFrame.startAnimation(this.contentAnim);
    }

    /**
     * Back finishes this screen directly and consumes the key. Other keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            this.finish();
            result = true;
            return result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public STPageInfo getPageInfo() {
        // The page id 2010 matches getDefaultPageTag, so reports and launched pages use the same
        // tag.
        this.pageInfo.pageId = 2010;
        return this.pageInfo;
    }

    private STInfoV2 buildStInfo(String slot, String status, int type) {
        STInfoV2 stInfo = new STInfoV2(this.pageInfo.pageId, slot, this.pageInfo.prePageId, this.pageInfo.prePageSlotId, type);
        stInfo.status = status;
        stInfo.slotId = slot;
        stInfo.actionId = type;
        return stInfo;
    }

    /**
     * Always reports action 100 with status "00". The second argument goes into extraData.
     */
    final void reportExposure(String slot, String status) {
        STInfoV2 stInfo = this.buildStInfo(slot, "00", 100);
        stInfo.extraData = status;
        StatReporter.reportSTInfo(stInfo);
    }

    /**
     * Reports the three bottom slots once, as soon as the bottom layout's top lies above the
     * screen height.
     */
    final void reportBottomExposure() {
        if(!this.bottomReported && this.bottomLayout.getTop() < DeviceInfo.screenHeight) {
            this.bottomReported = true;
            this.reportExposure("08_003", ((String)null));
            this.reportExposure("08_001", ((String)null));
            this.reportExposure("08_002", ((String)null));
        }
    }

    // Lists updates already downloaded, installing or installed first; the remaining
    // entries of the second group are appended only when that group is exhausted.
    public List<AppUpdateInfo> sortUpdateInfos(List<AppUpdateInfo> updateList) {
        List<AppUpdateInfo> sortedList = new ArrayList();
        List<AppUpdateInfo> installedList = new ArrayList();
        List<AppUpdateInfo> unknownUpdateList = new ArrayList();
        List<AppUpdateInfo> moduleUpdateList = new ArrayList();
        List<AppUpdateInfo> updateTypeApps = new ArrayList();
        List<AppUpdateInfo> byNeedList = new ArrayList();
        SimpleAppModel appModel = new SimpleAppModel();

        AppState mAppState;
        boolean isDownloaded;
        boolean isInstalling;
        boolean isInstalled;

        // Group 1 holds apps whose first update type is 1 or 2. Every other app, including one
        // with no types, goes to group 2.
        Iterator i = updateList.iterator();
        while(i.hasNext()){
            AppUpdateInfo info = (AppUpdateInfo)i.next();
            if(this.getUpdateGroup(info.packageName) == 1) {
                installedList.add(info);
            } else {
                unknownUpdateList.add(info);
            }

        }

        // Within group 1, apps that are downloaded, installing or installed come before the rest.
        // One SimpleAppModel is reused for each lookup, so the state is read right after
        // applyUpdateInfo fills it.
        i = installedList.iterator();
        while(i.hasNext()){
            AppUpdateInfo info = (AppUpdateInfo)i.next();
            AppModelHelper.applyUpdateInfo(info, appModel);
            mAppState = AppModelHelper.getAppState(appModel);
            isDownloaded = AppState.DOWNLOADED == mAppState;
            isInstalling = AppState.INSTALLING == mAppState;
            isInstalled = AppState.INSTALLED == mAppState;
            if(!isDownloaded && !isInstalling && !isInstalled) {
                byNeedList.add(info);
            } else {
                moduleUpdateList.add(info);
            }
        }

        sortedList.addAll(moduleUpdateList);
        sortedList.addAll(byNeedList);
        // Group 2 is read only when group 1 filled fewer than maxVisibleUpdates slots. If group 1
        // alone has 4 or more, no group 2 entry is returned.
        if(sortedList.size() < maxVisibleUpdates) {
            i = unknownUpdateList.iterator();

            while(i.hasNext()){
                AppUpdateInfo info = (AppUpdateInfo)i.next();
                AppModelHelper.applyUpdateInfo(info, appModel);
                mAppState = AppModelHelper.getAppState(appModel);
                isDownloaded = AppState.DOWNLOADED == mAppState;
                isInstalling = AppState.INSTALLING == mAppState;
                isInstalled = AppState.INSTALLED == mAppState;
                if(!isDownloaded && !isInstalling && !isInstalled) {
                    updateTypeApps.add(info);
                } else {
                    sortedList.add(info);
                }

                // Stops as soon as enough entries are collected, so group 2 entries not yet
                // reached or held back are left out. Example: group 1 has 2 entries and group 2
                // has a downloaded, a plain and a downloaded app: the result is those 2, then both
                // downloaded apps, and the plain one is dropped.
                if(sortedList.size() >= maxVisibleUpdates) return sortedList;
            }
        }

        sortedList.addAll(updateTypeApps);
        return sortedList;
    }

    /**
     * Uses the first update type from AppUpdateInfoEngine, or 0 when the list is null or empty,
     * which maps to group 2.
     */
    private int getUpdateGroup(String packageName) {
        List updateTypes = AppUpdateInfoEngine.getInstance().getUpdateTypes(packageName);
        boolean isUpdateEmpty = updateTypes != null && updateTypes.size() > 0;
        return this.getUpdateGroupByType(isUpdateEmpty ? ((Integer)updateTypes.get(0)).intValue() : 0);
    }
    private int getUpdateGroupByType(int type) {
        switch (type) {
            case 1:
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public void onCheckSelfUpdateFinish(int resultCode, int checkType, SelfUpdateInfo info) {
        // Saves the name before redrawing, so refreshSelfUpdateState reads the new value instead
        // of the one that triggered the check.
        SettingsManager.getInstance().saveValue("update_newest_versionname", info.versionName);
        this.refreshSelfUpdateState();
    }

    private AnimationProgressCallback progressCallback;
    private ScaleAnimationCallback scaleCallback;
    private OnTMAParamExClickListener clickListener;
    private AssistantTabAdapterNew adapter;
}
