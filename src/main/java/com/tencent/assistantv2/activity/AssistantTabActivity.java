/*
 * Drives a single screen that combines a score ring, a rotating preview of pending app updates, a
 * grid of tool entries and three shortcut tiles. onCreate reads the score, binds the views, loads
 * animations and starts a count-up of the score number; onResume refreshes everything and
 * registers the activity for app-wide UI events. Delayed messages on uiHandler drive four loops:
 * the red dot (3), update rotation (5), bubble replay (6) and the clean timeout (7). A clean run
 * begins in readIntentExtras, counts down pendingOpCount through events 1135/1136 or message 7,
 * and ends in checkCleanFinished. Scrolling shrinks the score ring through animateScoreLayout.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.component.AssistantUpdateOverTurnView;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.plugin.PluginProxyUtils;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ResourceScoreManager;
import com.tencent.assistant.utils.SharedHelper;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.AssistantTabAdapter;
import com.tencent.assistantv2.component.AnimationProgressCallback;
import com.tencent.assistantv2.component.FloatAnimation;
import com.tencent.assistantv2.component.ScaleAnimationCallback;
import com.tencent.assistantv2.component.ScaleRelativeLayout;
import com.tencent.assistantv2.component.ScoreScaleAnimation;
import com.tencent.assistantv2.component.SimpleScrollView;
import com.tencent.assistantv2.model.ComponentDescriptor;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;
import com.tencent.beacon.event.UserAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts both as a listener for event-bus messages and as the callback of its own uiHandler, so
 * handleUIEvent and handleMessage both run on this one instance and share its fields.
 */
public class AssistantTabActivity extends ShareBaseActivity
        implements UIEventListener, Handler.Callback {

    /**
     * Tag used only by the dev-only layout logging in getUiHandler.
     */
    private String logTag = "Assistant";
    Context context;
    Handler uiHandler;
    private Typeface typeface;

    /**
     * Caps the rotation length in refreshAppList and sets the early-return size in filterUpdates.
     */
    private int maxDisplayCount = 4;
    private AssistantUpdateOverTurnView updateTurnView;
    RelativeLayout overlayLayout;
    private RelativeLayout updateEntryLayout;
    private GridView gridView;
    AssistantTabAdapter tabAdapter;
    private TextView updateCountText;
    private LinearLayout scoreBarLayout;
    private FrameLayout scoreLayout;
    private FrameLayout scoreCircleFrame;
    /**
     * Delay between two rotation steps, posted as message 5 by refreshUpdateBubble.
     */
    private long rotateIntervalMs = 5000;
    ImageView bubbleImageLeft;
    ImageView bubbleImageRight;
    private ImageView cleanIcon;
    private ImageView cleanDoneIcon;
    private Animation cleanAnim, bubbleFadeIn, bubbleFadeOut, cleanStartAnim,
            bubbleStaticAnim;
    private TextView scoreText;
    private TextView scoreUnitText;
    private RelativeLayout shortcutLayout1, shortcutLayout2, shortcutLayout3;
    private TextView statusTextTop;
    private TextView statusTextBottom;
    private TextView toastText;
    private TextView emptyHintText;
    ViewSwitcher scoreSwitcher;
    private Animation switcherOutAnim, switcherInAnim;
    /**
     * Delay in milliseconds that onResume uses for the first red-dot check (message 3) and the
     * first bubble replay (message 6).
     */
    private final int shortDelay = 300;
    /**
     * Pause between two bubble replays; showBubbles re-arms message 6 with it.
     */
    private final int bubbleDelay = 4000;
    private ImageView redDotImage;
    /**
     * Starts at 2, one for each of events 1135 and 1136, and each of them takes one off; message 7
     * forces it to 0. checkCleanFinished acts only at 0, and onResume schedules bubbles only while
     * the value is still 2.
     */
    private AtomicInteger pendingOpCount = new AtomicInteger(2);
    ScoreScaleAnimation scoreLayoutAnim;
    private ScoreScaleAnimation scoreFrameAnim;
    SimpleScrollView scrollView;
    /**
     * Scroll distance in pixels over which the score ring goes from full size to minScale; it also
     * becomes the scroll view's maximum scroll through startScale.
     */
    private float scrollRange;
    private SharedHelper sharedHelper;
    private final String scoreReportCode = "03_001";
    private final String updateReportCode = "06_001";
    private final String shortcutReportCode1 = "08_001";
    private final String shortcutReportCode2 = "08_002";
    private final String shortcutReportCode3 = "08_003";
    private final String cleanReportCode = "05_002";
    private final String toolReportCode1 = "04_001",
            toolReportCode2 = "04_002",
            toolReportCode3 = "05_001",
    toolReportCode4 = "05_002";
    private List<AppUpdateInfo> displayUpdates;
    private List<AppUpdateInfo> allUpdates;
    /**
     * Entries carry a code, a targetClass and a title; currentIndex points at the one
     * refreshScoreState checks on the next resume, and checkCleanFinished empties the queue.
     */
    List<ComponentDescriptor> pageQueue = new ArrayList();
    private FloatAnimation scoreCountAnim;
    ScaleRelativeLayout scaleLayout;

    /**
     * The initial 80 is replaced in initState by ResourceScoreManager.getScore() before any view
     * shows it.
     */
    int scorePercent = 80;
    /**
     * One end of the count-up range; the other end is scorePercent, and their gap sets the
     * animation length in updateScoreView.
     */
    int targetScore = 99;
    private int updateCount;
    private String scoreLevelText = "";
    /**
     * firstResume makes refreshScoreState skip the onResume that directly follows onCreate;
     * needRefresh is set by update events and consumed by the next message 5.
     */
    private boolean needRefresh, firstResume = true;
    /**
     * pendingCleanMode is written by event 1137 and cleared in refreshScoreState; bubbleState is
     * set to 2 by each message 6.
     */
    int pendingCleanMode, bubbleState = 2;
    /**
     * -1 means no entry is selected; every read checks the index against pageQueue.size() first.
     */
    int currentIndex = -1;
    /**
     * When set, its class name is used instead of the selected entry's targetClass name.
     */
    Class<?> lastActivityClass;
    long startTime;
    /**
     * Bytes freed by the last clean: the payload of event 1135 multiplied by 1024.
     */
    long freedMemory = 0;
    /**
     * While true, readIntentExtras only arms message 7 after one second instead of starting the
     * background tasks, and onResume does not schedule bubbles.
     */
    boolean scanInProgress = false;
    /**
     * minScale is the lower clamp for the scroll scale and the target when collapsing; startScale
     * is set to scrollRange in initState and becomes the scroll view's maximum scroll.
     */
    float minScale = 0f;
    float startScale = 0f;

    /**
     * Window y positions of the visible scroll area, measured once in getUiHandler; 0 means not
     * measured yet.
     */
    private int scrollTopY = 0;
    private int scrollBottomY = 0;
    /**
     * Volatile because it may be written off the main thread; toggleScoreView only shows the
     * second switcher child while it is true.
     */
    volatile boolean canShowScore = true;
    /**
     * Band limits for getScoreLevelText: exactly 100, 90 to 99, 75 to 89, and 1 to 74.
     */
    private final int levelFull = 100;
    private final int levelHigh = 90;
    private final int levelMid = 75;
    private final int levelLow = 0;
    /**
     * Set when readIntentExtras expands a collapsed score ring.
     */
    boolean scoreCollapsed = false;
    /**
     * Set when showToast is called while paused; refreshScoreState posts the toast again on a
     * later resume.
     */
    private boolean pendingToast = false;
    /**
     * getUiHandler runs only while scrollInitialized is false; scrollCanScroll holds its result
     * and is passed to the scroll view.
     */
    private boolean scrollInitialized;
    private boolean scrollCanScroll;
    /**
     * Keeps reportShortcutExpose to one report per activity instance.
     */
    private volatile boolean reportedExpose = false;
    /**
     * Set when a clean run starts; it blocks a second run and keeps showBubbles from replaying
     * bubbles during the clean.
     */
    volatile boolean cleanRequested = false;
    /**
     * Cleared in onPause and set in onResume; showToast defers its work while it is false.
     */
    private boolean resumed = true;

    private final int modeOne = 1;
    private final int modeTwo = 2;

    /**
     * The order of steps matters: bindViews reads scoreLevelText and startScale from initState,
     * and updateScoreView needs both the views bound and the scale animations built by
     * loadAnimations.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2130903056);
        context = this;
        initState();
        bindViews();
        loadAnimations();
        updateScoreView();
        // Registered here and unregistered in onDestroy, so feedback callbacks reach this instance
        // for its whole lifetime.
        FeedbackListEngine.getInstance().register(cleanListener);
        reportManageExpose();
    }

    /**
     * Sends one beacon event with the device guid, QUA and model under keys B1 to B3;
     * reportClickManage builds the same map for a different event name.
     */
    private void reportManageExpose(){
        Map<String, String> originalMaps = new HashMap<String, String>();

        originalMaps.put("B1", Global.getPhoneGuidAndGen());
        originalMaps.put("B2", Global.getQUA());
        originalMaps.put("B3", DeviceInfo.getDeviceModel());

        XLog.d("beacon", "beacon report >> expose_managehome. " + originalMaps.toString());
        UserAction.onUserAction("expose_managehome", true, -1L, -1L, originalMaps, true);

    }

    private void initState() {
        // Using this as the callback routes every delayed message to handleMessage on the thread
        // that created the handler.
        this.uiHandler = new Handler(this);
        this.sharedHelper = this.getSharedHelper();
        this.scorePercent = ResourceScoreManager.getScore();
        this.scoreLevelText = this.getScoreLevelText(this.scorePercent);
        // Both values are reported once per creation through reportStEvent, with the score or the
        // updatable count as extra data.
        reportStEvent(scoreReportCode, String.valueOf(this.scorePercent));
        reportStEvent(updateReportCode, String.valueOf(AppModelHelper.getUpdatableCount()));
        this.scrollRange = this.getResources().getDimension(2131296344);
        // Falls back to 127dp when the dimension resolves to 0, because animateScoreLayout does
        // nothing with a zero range.
        if (this.scrollRange == 0) {
            this.scrollRange = DisplayUtils.dipToPx(
                    this.getApplicationContext(), 127);
        }
        this.minScale = 0;
        this.startScale = this.scrollRange;
    }

    /**
     * Created lazily and cleared in onDestroy.
     */
    final SharedHelper getSharedHelper() {
        if (this.sharedHelper == null) {
            this.sharedHelper = new SharedHelper();
        }
        return this.sharedHelper;
    }

    /**
     * Shows the dot when the count passed in is positive or when the stored newest version code is
     * above the installed one; for example, installed 100 and stored 105 show it even with a count
     * of 0. The values 0 and 8 are View.VISIBLE and View.GONE.
     */
    void updateRedDot(int updateRedDot_) {
        boolean hasRecommendApp = updateRedDot_ > 0;
        int versionCode = DeviceInfo.getVersionCode();
        int newerVersionCode = SettingsManager.getInstance().getInt("update_newest_versioncode", 0);
        boolean hasNewVersion = false;
        if (newerVersionCode > versionCode) {
            hasNewVersion = true;
        }
        int reddotVisibility = 0;
        if (hasNewVersion || hasRecommendApp) {
            reddotVisibility = 1;
        }
        if (this.redDotImage != null) {
            int vis = reddotVisibility != 0 ? 0 : 8;
            this.redDotImage.setVisibility(vis);
        }
    }

    /**
     * Re-attaches the adapter listeners that onPause dropped and refreshes text, score, update
     * list and rotation. The red dot is read after 300 ms, and bubbles replay only when no clean
     * is pending, running or requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.tabAdapter != null) {
            this.tabAdapter.registerListeners();
        }
        this.setStatusText(this.getScoreLevelText(this.scorePercent));
        this.refreshScoreState();
        this.refreshAppList();
        this.refreshUpdateBubble();
        uiHandler.sendEmptyMessageDelayed(3, shortDelay);
        if (pendingOpCount.get() == 2 && !scanInProgress
                && !cleanRequested) {
            uiHandler.sendEmptyMessageDelayed(6, shortDelay);
        }
        // Twelve event ids are registered; onPause removes the first eight, while 1135 to 1138
        // stay registered until onDestroy.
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

    }

    /**
     * Runs on each resume after the first. When the score is under 100 and an entry is selected,
     * its code is compared with the last operation result: if they match, a deferred toast is
     * posted again; if not, the difference is added to the score. For example, code 10 and result
     * 4 raise the score by 6, from 80 to 86. A score of exactly 100 hides the clean view instead.
     */
    private void refreshScoreState() {
        if (!firstResume) {
            if (scorePercent != 100) {
                if (currentIndex >= 0 && currentIndex < pageQueue.size()) {
                    int score = pageQueue
                            .get(currentIndex).code;
                    String className = lastActivityClass == null ? pageQueue
                            .get(currentIndex).targetClass.getName() : lastActivityClass
                            .getName();

                    if (className == null) {
                        className = "";
                    }
                    if (!TextUtils.isEmpty(className)) {
                        // Coming back from ApkMgrActivity with a last result of 0 clears
                        // pendingCleanMode.
                        if (className.equals(ApkMgrActivity.class.getName())) {
                            if (ResourceScoreManager.getLastOperationResult() == 0) {
                                pendingCleanMode = 0;
                            }
                        }
                        if (ResourceScoreManager.getLastOperationResult() == score) {
                            if (pendingToast && pageQueue != null && pageQueue.size() > currentIndex) {
                                String info = pageQueue.get(currentIndex).title;
                                uiHandler.postDelayed(
                                        new LoadTabTask(this, info)
                                        , 350L);
                            }
                        } else {
                            scorePercent += score - ResourceScoreManager.getLastOperationResult();
                            // Clamped so the score never goes past 100; a jump from 96 by 8 shows
                            // 100 and the full-score text.
                            if (scorePercent >= 100) {
                                scorePercent = 100;
                            }
                            updateScoreView();
                            String statusText = getString(2131362601);
                            this.setStatusText(scorePercent == 100 ? getString(2131362600) : statusText);
                            // The handled entry leaves the queue, and the tab refresh runs 350 ms
                            // later.
                            this.removeCurrentItem();
                            uiHandler.postDelayed(
                                    new RefreshTabTask(this)
                                    , 350L);
                        }

                    }
                }
            } else {
                hideCleanView();
            }
        } else {
            this.firstResume = false;
        }
    }

    /**
     * Clearing resumed makes showToast defer, and dropping message 5 stops the rotation while the
     * screen is hidden; onResume restarts it through refreshUpdateBubble.
     */
    @Override
    protected void onPause() {
        if (this.tabAdapter != null) {
            this.tabAdapter.unregisterListeners();
        }
        resumed = false;
        uiHandler.removeMessages(5);
        AstApp.self().getEventController().removeUIEventListener(1015, this);
        AstApp.self().getEventController().removeUIEventListener(1009, this);
        AstApp.self().getEventController().removeUIEventListener(1016, this);
        AstApp.self().getEventController().removeUIEventListener(1018, this);
        AstApp.self().getEventController().removeUIEventListener(1019, this);
        AstApp.self().getEventController().removeUIEventListener(1020, this);
        AstApp.self().getEventController().removeUIEventListener(1021, this);
        AstApp.self().getEventController().removeUIEventListener(1022, this);
        super.onPause();
    }


    /**
     * Maps a score to one of four texts by band: 86 falls in 75 to 89, 90 to 99 is the high band,
     * and only 100 gets the full text. Scores of 0 or less, or above 100, return an empty string.
     */
    String getScoreLevelText(int score) {
        String statusText = "";
        if (score >= levelHigh && score < levelFull) {
            statusText = this.getString(2131362603);
        } else if (score >= levelMid && score < levelHigh) {
            statusText = getString(2131362604);
        } else if (score > levelLow && score < levelMid) {
            statusText = getString(2131362605);
        } else if (score == levelFull) {
            statusText = getString(2131362602);
        }
        return statusText;
    }

    /**
     * The same text goes to both status views.
     */
    void setStatusText(String string) {
        statusTextTop.setText(string);
        statusTextBottom.setText(string);
    }

    /**
     * currentIndex is not changed, so after a removal it points at the entry that followed, or
     * past the end.
     */
    private void removeCurrentItem() {
        if (currentIndex >= 0 && currentIndex < pageQueue.size()) {
            pageQueue.remove(currentIndex);
        }
    }

    /**
     * Rebuilds displayUpdates from the filtered updates and keeps at most maxDisplayCount of them.
     * With no updates it returns with the list empty, which refreshUpdateBubble checks before
     * rotating.
     */
    @SuppressWarnings("unchecked")
    private void refreshAppList() {
        if (this.displayUpdates == null) {
            this.displayUpdates = new ArrayList();
        }
        displayUpdates.clear();
        long size = System.currentTimeMillis();
        allUpdates = filterUpdates(AppModelHelper.getUpdatableApps());
        XLog.i("Rowan", ">updateAppinfo cost="
                + (System.currentTimeMillis() - size));
        int count = allUpdates.size();
        if (count < 1) {
            return;
        }
        count = count > maxDisplayCount ? maxDisplayCount : count;
        // the rotation starts at a random entry of the first maxDisplayCount updates
        Random random = new Random();
        int offset = random.nextInt(count);
        if (allUpdates != null) {
            // Example: with 6 updates, count becomes 4; offset 2 gives the order 2, 3, 0, 1.
            for (int idx = offset; idx < count; idx++) {
                displayUpdates.add(allUpdates.get(idx));
            }
            for (int idx = 0; idx < offset; idx++) {
                displayUpdates.add(allUpdates.get(idx));
            }
        }
    }

    private void bindViews() {
        // The page tag (2010) goes to the grid click listener as its page id.
        int pageId = ((BaseActivity) this.context).getDefaultPageTag();
        this.scoreBarLayout = (LinearLayout) this
                .findViewById(R.id.score_bar);
        scrollView = (SimpleScrollView) this
                .findViewById(R.id.scrollview);
        this.gridView = (GridView) this
                .findViewById(R.id.neck_gridview);
        gridView.setFocusable(false);
        this.tabAdapter = new AssistantTabAdapter(this.context);
        gridView.setAdapter(this.tabAdapter);
        gridView.setOnItemClickListener(new TabItemClickListener(
                this, pageId
        ));
        this.updateEntryLayout = (RelativeLayout) this
                .findViewById(R.id.app_update_layout);
        // Each clickable area carries its report code under R.id.reportcontext; the score ring and
        // the score switcher share scoreReportCode.
        updateEntryLayout.setTag(R.id.reportcontext, updateReportCode);
        this.updateTurnView = (AssistantUpdateOverTurnView) this
                .findViewById(R.id.app_update);
        this.updateCountText = (TextView) this
                .findViewById(R.id.app_update_count);

        typeface = PluginProxyUtils.getTypeFace();
        this.scoreText = (TextView) this
                .findViewById(R.id.score_text);
        this.scoreUnitText = (TextView) this
                .findViewById(R.id.score_unit);

        // The score number and its unit share the typeface provided by PluginProxyUtils.
        scoreText.setTypeface(typeface);
        scoreUnitText.setTypeface(typeface);

        this.scoreLayout = (FrameLayout) this
                .findViewById(R.id.score_layout);
        scoreLayout.setTag(R.id.reportcontext, scoreReportCode);
        this.scoreCircleFrame = (FrameLayout) this
                .findViewById(R.id.score_circle);
        this.bubbleImageLeft = (ImageView) this
                .findViewById(R.id.bubble_icon_left);
        this.bubbleImageRight = (ImageView) this
                .findViewById(R.id.bubble_icon_right);
        this.cleanIcon = (ImageView) this
                .findViewById(R.id.clean_icon);
        this.cleanDoneIcon = (ImageView) this
                .findViewById(R.id.clean_done_check);
        this.shortcutLayout1 = (RelativeLayout) this
                .findViewById(R.id.shortcut_layout_1);
        shortcutLayout1.setTag(R.id.reportcontext, shortcutReportCode1);
        this.shortcutLayout2 = (RelativeLayout) this
                .findViewById(R.id.shortcut_layout_2);
        shortcutLayout2.setTag(R.id.reportcontext, shortcutReportCode2);
        this.shortcutLayout3 = (RelativeLayout) this
                .findViewById(R.id.shortcut_layout_3);
        shortcutLayout3.setTag(R.id.reportcontext, shortcutReportCode3);
        this.scaleLayout = (ScaleRelativeLayout) this
                .findViewById(R.id.status_scale_layout);
        this.overlayLayout = (RelativeLayout) this
                .findViewById(R.id.status_layout);
        this.statusTextTop = (TextView) this
                .findViewById(R.id.status_top);
        this.statusTextBottom = (TextView) this
                .findViewById(R.id.status_bottom);
        this.setStatusText(scoreLevelText);
        this.toastText = (TextView) this
                .findViewById(R.id.toast_text);
        this.emptyHintText = (TextView) this
                .findViewById(R.id.app_update_empty_hint);
        this.scoreHintText = (TextView) this
                .findViewById(R.id.score_hint);

        this.scoreSwitcher = (ViewSwitcher) this
                .findViewById(R.id.score_view_switcher);

        this.scoreSwitcher.setTag(R.id.reportcontext, scoreReportCode);
        // All seven click targets share a single listener instance.
        shortcutLayout1.setOnClickListener(this.clickListener);
        shortcutLayout2.setOnClickListener(this.clickListener);
        shortcutLayout3.setOnClickListener(this.clickListener);
        scoreLayout.setOnClickListener(this.clickListener);
        scaleLayout.setOnClickListener(this.clickListener);
        scaleLayout.setScaleListener(this.scaleListener);

        updateEntryLayout.setOnClickListener(this.clickListener);
        scoreBarLayout.setOnClickListener(this.clickListener);
        scoreSwitcher.setOnClickListener(this.clickListener);
        this.redDotImage = (ImageView) this
                .findViewById(R.id.assistant_reddot);
        this.scrollView.setScrollListener(this.scrollListener);
        // Relies on initState having set startScale to scrollRange.
        this.scrollView.setMaxScroll(this.startScale);
    }


    /**
     * Rounds to the nearest whole number, so 85.6 shows as 86.
     */
    void setScoreText(float score) {
        this.scoreText.setText(String.valueOf(Math.round(score)));
    }


    /**
     * When the ring is scaled down, the number is set directly with no animation. Otherwise a
     * single FloatAnimation is reused with a fresh range and a length of 100 ms per point, capped
     * at 3000 ms: 99 and 80 give 1900 ms, while a gap of 40 would give 3000 ms.
     */
    final void updateScoreView() {
        if (scoreLayoutAnim != null && scoreLayoutAnim.isScaledDown()) {
            setScoreText(scorePercent);
        } else {
            if (scoreCountAnim == null) {
                scoreCountAnim = new FloatAnimation(
                        targetScore, scorePercent,
                        new TabProgressListener(this));
            }
            scoreCountAnim.setRange(targetScore, scorePercent);
            scoreCountAnim.setDuration(Math.min(Math.abs(targetScore - scorePercent) * 100, 3000));
            this.scoreBarLayout
                    .startAnimation(scoreCountAnim);
            // The hint text is formatted with the current score as its only argument.
            this.scoreHintText.setText(this.getString(
                    2131362616,
                    new Object[]{Integer.valueOf(scorePercent)}
            ));
        }
    }

    /**
     * Stops the count-up on scoreBarLayout; both scale paths call it before they start.
     */
    private void clearScoreAnimation() {
        this.scoreBarLayout.clearAnimation();
    }


    /**
     * Always shows the final score number first. While the ring is full size and no reset is
     * forced it stops there; otherwise it cancels any pending replay (message 6) and hides both
     * bubbles.
     */
    final void resetBubbles(boolean needClean) {
        setScoreText(scorePercent);
        if (scoreLayoutAnim != null && !scoreLayoutAnim.isScaledDown() && !needClean) {
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(6);
        }
        bubbleImageLeft.clearAnimation();
        bubbleImageRight.clearAnimation();
        bubbleImageLeft.setVisibility(View.GONE);
        bubbleImageRight.setVisibility(View.GONE);
    }

    /**
     * Does nothing during a clean or while the ring is scaled down. Each call re-arms message 6,
     * so the bubbles replay every 4 s until resetBubbles cancels them or the activity finishes.
     */
    final void showBubbles() {
        if (cleanRequested || scoreLayoutAnim != null && scoreLayoutAnim.isScaledDown()) {
            return;
        }
        bubbleImageLeft.setVisibility(View.VISIBLE);
        bubbleImageRight.setVisibility(View.VISIBLE);
        bubbleImageLeft.startAnimation(bubbleFadeIn);
        bubbleImageRight.startAnimation(bubbleFadeOut);
        if (uiHandler != null && !isFinishing()) {
            uiHandler.removeMessages(6);
            uiHandler.sendEmptyMessageDelayed(6, bubbleDelay);
        }
    }

    /**
     * Returns false when the ring is scaled down or the done icon is already showing, so one clean
     * animation at a time; readIntentExtras starts a clean only on true.
     */
    private boolean startCleanAnim() {
        boolean started;
        if (scoreLayoutAnim != null && scoreLayoutAnim.isScaledDown()
                || cleanDoneIcon.getVisibility() == View.VISIBLE) {
            started = false;
        } else {
            bubbleImageLeft.startAnimation(cleanStartAnim);
            cleanIcon.setVisibility(View.GONE);
            cleanDoneIcon.setVisibility(View.VISIBLE);
            cleanDoneIcon.startAnimation(cleanAnim);
            setStatusText(getString(2131362599));
            started = true;
        }
        return started;
    }

    /**
     * Uses the same guard as resetBubbles: a full-size ring is left alone unless hide is true.
     * Otherwise the clean icon is restored and the done icon hidden.
     */
    private void resetCleanView(boolean hide) {
        if (scoreLayoutAnim != null && !scoreLayoutAnim.isScaledDown() && !hide) {
            return;
        }
        if (bubbleImageLeft != null) {
            bubbleImageLeft.clearAnimation();
        }
        if (cleanDoneIcon != null) {
            cleanDoneIcon.clearAnimation();
            cleanDoneIcon.setVisibility(View.GONE);
        }
        if (cleanIcon != null) {
            cleanIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the listeners before any animation starts, and builds both scale animations up
     * front through the lazy getters.
     */
    private void loadAnimations() {
        cleanAnim = AnimationUtils
                .loadAnimation(this, 2130968616);
        bubbleFadeIn = AnimationUtils.loadAnimation(
                this, 2130968603);
        bubbleFadeIn.setAnimationListener(new BubbleFadeInListener(this));
        bubbleFadeOut = AnimationUtils.loadAnimation(
                this, 2130968602);
        bubbleFadeOut.setAnimationListener(new BubbleFadeOutListener(this));
        cleanStartAnim = AnimationUtils.loadAnimation(this,
                2130968598);
        bubbleStaticAnim = AnimationUtils.loadAnimation(this,
                2130968600);
        bubbleStaticAnim.setFillAfter(true);
        cleanStartAnim
                .setAnimationListener(new CleanStartAnimListener(this));
        this.switcherInAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), 2130968604);
        this.switcherOutAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), 2130968605);
        this.switcherInAnim
                .setAnimationListener(new AssistantTabAnimationListener(this));
        this.getScoreLayoutAnim();
        this.getScoreFrameAnim();
    }

    /**
     * Reports the click, then force-hides the bubbles. A scaled-down ring is expanded instead of
     * starting a clean; the remaining part of 500 ms sets the time, so scale 0.4 takes 300 ms.
     */
    public void readIntentExtras() {
        this.reportClickManage();
        resetBubbles(true);
        if (scoreLayoutAnim != null && scoreLayoutAnim.isScaledDown()) {
            animateScoreCollapse(
                    true,
                    (long) (500f * (1f - scoreLayoutAnim
                            .getScale()))
            );
            scoreCollapsed = true;
        } else {
            // A clean starts only when the animation starts and none was requested. During a scan,
            // message 7 ends the wait after 1 s. Otherwise a 35 s message 7 is the timeout that
            // finishes the run even if events 1135/1136 never come.
            if (startCleanAnim() && !cleanRequested) {
                if (scanInProgress) {
                    uiHandler.sendEmptyMessageDelayed(7, 1000L);
                } else {
                    cleanRequested = true;
                    uiHandler.sendEmptyMessageDelayed(
                            7, 35000L);
                    TemporaryThreadManager.get().start(new AssistantTabStartTask(this));
                    TemporaryThreadManager.get().start(new AssistantTabStopTask(this));
                }
            }
        }
    }

    private void reportClickManage(){
        Map<String, String> originalMaps = new HashMap<String, String>();

        originalMaps.put("B1", Global.getPhoneGuidAndGen());
        originalMaps.put("B2", Global.getQUA());
        originalMaps.put("B3", DeviceInfo.getDeviceModel());

        XLog.d("beacon", "beacon report >> click_manage_circle. " + originalMaps.toString());
        UserAction.onUserAction("click_manage_circle", true, -1L, -1L, originalMaps, true);
    }

    /**
     * Passes this page's tag so the update list knows which page opened it.
     */
    final void openUpdateList() {
        Intent intent = new Intent(this.context,
                UpdateListActivity.class);
        intent.putExtra("preActivityTagName", getDefaultPageTag());
        this.context.startActivity(intent);
    }

    @Override
    public int getKeyDownMode() {
        return 0;
    }

    /**
     * The same value that getPageInfo writes into pageInfo.pageId.
     */
    @Override
    public int getDefaultPageTag() {
        return 2010;
    }

    /**
     * Removes the four listeners that onPause leaves in place. A null token makes
     * removeCallbacksAndMessages drop every pending message and posted task, so no loop or timeout
     * fires after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AstApp.self().getEventController().removeUIEventListener(1137, this);
        AstApp.self().getEventController().removeUIEventListener(1138, this);
        AstApp.self().getEventController().removeUIEventListener(1135, this);
        AstApp.self().getEventController().removeUIEventListener(1136, this);
        resetBubbles(true);
        this.uiHandler.removeCallbacksAndMessages(null);
        this.scrollView.clearScrollListener();
        this.getSharedHelper().clear();
        FeedbackListEngine.getInstance().unregister(cleanListener);

    }


    /**
     * Returns true for every what, including unknown ones. Case 5 rebuilds the list only if an
     * update event flagged it since the last tick.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                int newCount = FeedbackListEngine.getInstance().getUnreadCount();
                updateRedDot(newCount);
                break;
            case 5:
                if (needRefresh) {
                    if (updateTurnView != null) {
                        updateTurnView.clearView();
                    }
                    this.refreshAppList();
                    needRefresh = false;
                }
                this.refreshUpdateBubble();
                break;
            case 6:
                bubbleState = 2;
                this.showBubbles();
                break;
            case 7:
                // Forcing the count to 0 makes checkCleanFinished finish the clean without waiting
                // for the remaining events.
                pendingOpCount.set(0);
                checkCleanFinished();
                break;

        }
        return true;
    }

    /**
     * Needs displayUpdates to be non-null, which refreshAppList ensures and onResume calls first.
     * The badge caps its text: 120 shows "99+" and 7 shows "7".
     */
    private void refreshUpdateBubble() {
        int numSize = AppModelHelper
                .getUpdatableCount();
        updateCount = numSize;
        if (numSize > 0) {
            updateCountText.setVisibility(View.VISIBLE);
            updateTurnView.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.GONE);
            if (numSize > 99) {
                updateCountText.setText("99+");
            } else {
                updateCountText.setText("" + AppModelHelper.getUpdatableCount());
            }
        } else {
            updateCountText.setVisibility(View.GONE);
            updateTurnView.setVisibility(View.GONE);
            emptyHintText.setVisibility(View.VISIBLE);
        }
        if (displayUpdates.size() == 0) {
            return;
        }
        // Moves the head to the tail and shows it: [A,B,C] shows A and becomes [B,C,A].
        AppUpdateInfo appUpdateInfo = displayUpdates.remove(0);
        displayUpdates.add(appUpdateInfo);
        updateTurnView.updateView(appUpdateInfo);
        // The next tick is armed only with two or more entries, so a single update stays on screen
        // without rotating.
        if (displayUpdates.size() > 1 && uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(5,
                    rotateIntervalMs
            );
        }
    }

    /**
     * For update events, when the badge is visible with two or more updates the pending rotation
     * tick picks up needRefresh. Otherwise the tick is cancelled and the list rebuilt at once.
     */
    @Override
    public void handleUIEvent(Message message) {
        long memoSize = 0;
        switch (message.what) {
            case 1009:
            case 1015:
            case 1016:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
                needRefresh = true;
                if (this.updateCountText.getVisibility() == View.VISIBLE
                        && updateCount >= 2) {
                    return;
                }
                if (uiHandler != null) {
                    uiHandler.removeMessages(5);
                }
                this.refreshAppList();
                this.refreshUpdateBubble();
                break;
            case 1137:
                // The payload is cast to Integer, so a non-Integer obj fails here.
                pendingCleanMode = (Integer) message.obj;
                break;
            case 1135:
                // Each of 1135 and 1136 takes one off the count, so from 2 both must arrive before
                // checkCleanFinished acts, unless message 7 forces it.
                pendingOpCount.decrementAndGet();
                // The payload is a Long, multiplied by 1024 into freedMemory: 512 becomes 524288.
                memoSize = (Long) message.obj;
                XLog.i("Rowan", ">>memory clean success>>memory free size="
                        + memoSize + " opcount=" + pendingOpCount.get());
                freedMemory = memoSize * 1024;
                checkCleanFinished();
                break;
            case 1136:
                pendingOpCount.decrementAndGet();
                checkCleanFinished();
                break;

        }
    }

    /**
     * While paused it only records pendingToast for refreshScoreState to act on later. When
     * resumed it shows scaleLayout with the text and posts a refresh task 4 s later.
     */
    void showToast(String text) {
        if (!resumed) {
            pendingToast = true;
            return;
        }
        pendingToast = false;
        if (scaleLayout != null) {
            scaleLayout.setAnimationDuration(500L);
            scaleLayout.setVisibility(View.VISIBLE);
            this.toastText.setText(text);
        }
        uiHandler.postDelayed(
                new AssistantTabRefreshTask(this)
                , 4000L
        );
    }

    /**
     * Returns false when there is no layout or it is already in state -1; otherwise it moves the
     * layout to state -1 over 400 ms and returns true.
     */
    final boolean hideCleanView() {
        boolean hiden;
        if (scaleLayout == null || scaleLayout.getVisibilityState() == -1) {
            hiden = false;
        } else {
            scaleLayout.setAnimationDuration(400L);
            scaleLayout.setVisibility(-1);
            hiden = true;
        }
        return hiden;
    }


    /**
     * Runs only at a count of 0: it cancels the timeout, empties pageQueue, saves both ratios and
     * posts the init task through runOnUiThread, so the follow-up runs on the main thread whoever
     * calls this.
     */
    private void checkCleanFinished() {
        if (pendingOpCount.get() == 0) {
            uiHandler.removeMessages(7);
            pageQueue.clear();
            ResourceScoreManager.saveMemoryRatio();
            ResourceScoreManager.saveVolumeRatio();
            runOnUiThread(new AssistantTabInitTask(this));
        }
    }

    /**
     * Field initializers run before onCreate, so all listeners exist by the time bindViews and
     * onCreate hand them out.
     */
    FeedbackCallback cleanListener = new AssistantTabFeedbackCallback(this);

    private AnimationProgressCallback scrollListener = new TabScrollListener(this);

    private ScaleAnimationCallback scaleListener = new StatusScaleCallback(this);

    /**
     * Applies the scroll position at once with zero-length scale animations. It returns early when
     * range or scrollRange is 0, which would otherwise divide by zero. Both scales are clamped to
     * [minScale, 1]: with scrollRange 300, start 60 and y 150, the height scale is 0.7 and the
     * width scale 0.5.
     */
    final void animateScoreLayout(float start, float y, float range) {
        if (range == 0 || this.scrollRange == 0) {
            return;
        }
        float heightScale;
        float widthScale;
        this.clearScoreAnimation();
        // A positive y forces the bubbles and the clean icon back to their rest state.
        resetBubbles(y > 0);
        resetCleanView(y > 0);
        getScoreLayoutAnim();
        getScoreFrameAnim();
        heightScale = Math.min(Math.max(1f - (y - start) / this.scrollRange, minScale), 1f);
        widthScale = Math.min(Math.max(1f - y / this.scrollRange, minScale), 1f);
        scoreLayoutAnim.setScaleRange(heightScale, widthScale);
        scoreFrameAnim.setScaleRange(heightScale, widthScale);
        scoreLayoutAnim.setDuration(0L);
        scoreFrameAnim.setDuration(0L);
        this.scoreLayout.startAnimation(scoreLayoutAnim);
        this.scoreCircleFrame
                .startAnimation(scoreFrameAnim);
    }

    /**
     * Passing true shows the hint child with the switch animations, but only while canShowScore is
     * true. Passing false hides it at once and removes the animations, so the return to child 0 is
     * not animated.
     */
    void toggleScoreView(boolean dataSwitch) {
        if (dataSwitch) {
            if (canShowScore) {
                this.scoreHintText.setText(this.getString(2131362616, scorePercent));
                this.scoreSwitcher.getChildAt(1).setVisibility(View.VISIBLE);
                this.scoreSwitcher.setInAnimation(this.switcherInAnim);
                this.scoreSwitcher.setOutAnimation(this.switcherOutAnim);
                this.scoreSwitcher.setDisplayedChild(1);
            }
        } else {
            this.scoreSwitcher.getChildAt(1).setVisibility(View.INVISIBLE);
            this.scoreSwitcher.getChildAt(1).clearAnimation();
            this.scoreSwitcher.getChildAt(0).clearAnimation();
            this.scoreSwitcher.setInAnimation(null);
            this.scoreSwitcher.setOutAnimation(null);
            this.scoreSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * Bound in bindViews and written by updateScoreView and toggleScoreView.
     */
    TextView scoreHintText;

    private OnTMAParamExClickListener clickListener = new AssistantTabClickListener(this);

    /**
     * The first focus event comes after layout, when sizes are known, so the scroll measurement
     * runs then and only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!scrollInitialized) {
            this.getUiHandler();
        }
    }

    /**
     * Measures whether the scroll content extends past the visible area. The content bottom works
     * out to the scroll view's y minus the score height plus the content height: 200 - 300 + 1500
     * = 1400. That is past a visible bottom of 200 + 1000 = 1200, so scrolling is enabled.
     */
    public void getUiHandler() {
        int[] location = new int[2];
        this.scrollView.getLocationInWindow(location);
        if (this.scrollTopY == 0) {
            this.scrollTopY = location[1];
        }
        if (this.scrollBottomY == 0) {
            this.scrollBottomY = this.scrollTopY + this.scrollView.getHeight();
        }
        int init = (int) (location[1] + scrollRange - this.scoreLayout
                .getHeight());
        int height = (int) (init - scrollRange + this.scrollView.getChildAt(0)
                .getMeasuredHeight());
        this.scrollCanScroll = height > this.scrollBottomY;
        this.scrollInitialized = true;
        this.scrollView.setPassThrough(this.scrollCanScroll);
        if (Global.isDev()) {
            XLog.i(this.logTag, ">>scrollCoord[1]=" + location[1]
                    + " >>scrollInitY=" + this.scrollTopY + " init2=" + init
                    + " score_Hieght=" + this.scoreLayout.getHeight()
                    + " scHeight=" + this.scrollRange + " scoreHeight="
                    + this.scrollView.getHeight());
            XLog.i(this.logTag, "realHeight=" + height + " visibleHeight="
                    + this.scrollBottomY + " den=" + DeviceInfo.density);
        }
    }

    /**
     * Built once; fillAfter keeps the last scale after each run. Only this animation reports
     * progress, while the frame animation follows it.
     */
    private ScoreScaleAnimation getScoreLayoutAnim() {
        if (scoreLayoutAnim == null) {
            this.scoreLayoutAnim = new ScoreScaleAnimation(this.scoreLayout, 1f, 1f, true);
            this.scoreLayoutAnim.setFillAfter(true);
            this.scoreLayoutAnim.setProgressListener(new AssistantTabScrollListener(this));
        }
        return this.scoreLayoutAnim;
    }

    private ScoreScaleAnimation getScoreFrameAnim() {
        if (scoreFrameAnim == null) {
            this.scoreFrameAnim = new ScoreScaleAnimation(this.scoreCircleFrame, 1f, 1f, false
            );
            this.scoreFrameAnim.setFillAfter(true);
        }
        return this.scoreFrameAnim;
    }

    /**
     * Passing true expands to full size after resetting the switcher to its first child; passing
     * false shrinks to minScale. Both animations share one duration so the ring and its frame stay
     * in step.
     */
    final void animateScoreCollapse(boolean isCollapsed, long duration) {
        if (isCollapsed) {
            toggleScoreView(!isCollapsed);
        }
        this.clearScoreAnimation();
        resetBubbles(false);
        resetCleanView(false);
        this.getScoreLayoutAnim();
        this.getScoreFrameAnim();
        this.scoreLayoutAnim
                .setTargetScale(isCollapsed ? 1f : minScale);
        this.scoreFrameAnim
                .setTargetScale(isCollapsed ? 1f : minScale);
        this.scoreLayoutAnim.setDuration(duration);
        this.scoreFrameAnim.setDuration(duration);
        this.scoreLayout.startAnimation(this.scoreLayoutAnim);
        this.scoreCircleFrame
                .startAnimation(this.scoreFrameAnim);
    }

    /**
     * Back always finishes this activity and consumes the key; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean keyret = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            keyret = true;

        } else {
            keyret = super.onKeyDown(keyCode, event);
        }
        return keyret;
    }

    /**
     * Resets pageId to 2010 on each call, matching getDefaultPageTag.
     */
    @Override
    public STPageInfo getPageInfo() {
        this.pageInfo.pageId = 2010;
        return this.pageInfo;
    }

    /**
     * Takes the page and previous-page ids from pageInfo and sets status, slot and action again
     * after construction.
     */
    STInfoV2 buildStInfo(String slotId, String status, int actionId) {
        STInfoV2 info = new STInfoV2(this.pageInfo.pageId, slotId, this.pageInfo.prePageId,
                this.pageInfo.prePageSlotId, actionId);
        info.status = status;
        info.slotId = slotId;
        info.actionId = actionId;
        return info;
    }

    /**
     * Every report uses status "00" and action 100; for example, initState sends slot "03_001"
     * with the score as extra data.
     */
    final void reportStEvent(String slotId, String status) {
        STInfoV2 info = buildStInfo(slotId, "00", 100);
        info.extraData = status;
        StatReporter.reportSTInfo(info);
    }

    final void reportShortcutExpose() {
        // Reports the three shortcut exposures once per activity instance, the first time
        // shortcutLayout1's top is above DeviceInfo.topThreshold.
        if (!reportedExpose && this.shortcutLayout1.getTop() < DeviceInfo.topThreshold) {
            reportedExpose = true;
            this.reportStEvent(shortcutReportCode3, null);
            this.reportStEvent(shortcutReportCode1, null);
            this.reportStEvent(shortcutReportCode2, null);
        }
    }

    // Updates of type 1/2 come first, downloaded/installing/installed ones ahead of the rest;
    // the other updates only fill up the list up to maxDisplayCount.
    public List<AppUpdateInfo> filterUpdates(List<AppUpdateInfo> updates) {
        List<AppUpdateInfo> normals = new ArrayList();
        List<AppUpdateInfo> selfs = new ArrayList();
        List<AppUpdateInfo> idles = new ArrayList();
        List<AppUpdateInfo> actives = new ArrayList();
        List<AppUpdateInfo> colistings = new ArrayList();
        List<AppUpdateInfo> corests = new ArrayList();
        // One model object is reused for every state lookup and is overwritten by applyUpdateInfo
        // each time.
        SimpleAppModel appModel = new SimpleAppModel();
        for (AppUpdateInfo update : updates) {
            if (this.getUpdateState(update.packageName) == 1) {
                selfs.add(update);
            } else {
                idles.add(update);
            }
        }
        for (AppUpdateInfo update : selfs) {
            AppModelHelper.applyUpdateInfo(update, appModel);
            AppConst.AppState state = AppModelHelper.getAppState(appModel);
            boolean isDownloaded = AppConst.AppState.DOWNLOADED == state;
            boolean isInstalling = AppConst.AppState.INSTALLING == state;
            boolean isInstaled = AppConst.AppState.INSTALLED == state;
            if (!isDownloaded && !isInstalling && !isInstaled) {
                colistings.add(update);
            } else {
                actives.add(update);
            }
        }
        normals.addAll(actives);
        normals.addAll(colistings);
        // The early return can hand back more than maxDisplayCount entries when the first group
        // alone reaches it.
        if (normals.size() >= this.maxDisplayCount) {
            return normals;
        }
        for (AppUpdateInfo update : idles) {
            AppModelHelper.applyUpdateInfo(update, appModel);
            AppConst.AppState state = AppModelHelper.getAppState(appModel);
            boolean isDownloaded = AppConst.AppState.DOWNLOADED == state;
            boolean isInstalling = AppConst.AppState.INSTALLING == state;
            boolean isInstaled = AppConst.AppState.INSTALLED == state;
            if (!isDownloaded && !isInstalling && !isInstaled) {
                corests.add(update);
            } else {
                normals.add(update);
            }
            // Example with a cap of 4 and two first-group entries: idles P (plain), D1 and D2
            // (downloaded) return at D2 as [first two, D1, D2], and P is dropped.
            if (normals.size() >= this.maxDisplayCount) {
                return normals;
            }
        }
        normals.addAll(corests);
        return normals;
    }

    /**
     * Only the first type in the package's list counts, so [2,1] gives type 2 and state 1. A null
     * or empty list gives type 0 and state 2.
     */
    private int getUpdateState(String packageName) {
        List updateTypes = AppUpdateInfoEngine
                .getInstance().getUpdateTypes(packageName);
        int count;
        if (updateTypes != null && (count = updateTypes.size()) > 0) {
            count = (Integer) updateTypes.get(0);
        } else {
            count = 0;
        }
        return mapUpdateState(count);
    }

    // update types 1 and 2 map to 1, everything else to 2
    private int mapUpdateState(int state) {
        int result;
        switch (state) {
            case 1:
            case 2:
                result = 1;
                break;
            default:
                result = 2;

        }
        return result;
    }
}
