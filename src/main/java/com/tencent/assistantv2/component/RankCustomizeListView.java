/*
 * Shows a ranking as an expandable list, loaded page by page from a GroupAppsEngine, with a
 * pull-to-refresh and an optional header row holding a display-only switch. Callers must call
 * setStateListener, setScrollListener and bindDataModel before refreshPage, because refreshPage
 * and onLoadResult use those fields without null checks. refreshPage either starts a full reload
 * through loadPage, which runs work on a background thread, or only invalidates the visible rows
 * when data is present and still fresh. onLoadResult takes each load outcome, updates the adapter,
 * the refresh timestamp and the state listener, and retries a failed first page once. addHeader,
 * setHeaderState and updateHeaderState manage the header, and slotMode picks which settings flag
 * and slot id they use.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.SlotActivity;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.component.appdetail.CloseViewRunnable;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.adapter.AppGroupExpandableAdapter;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class RankCustomizeListView extends TXExpandableListView implements ITXRefreshListViewListener {
    /**
     * Static, so every instance shares one array. initAdapter loads it only once, and only after
     * an adapter has been found.
     */
    static String[] titles = null;
    SwitchButton switchButton;
    LinearLayout headerLayout;
    View headerView;
    TextView headerText;
    RankListListener stateListener;
    ListViewScrollListener scrollListener;
    CloseViewRunnable closeRunnable;

    ViewInvalidateMessageHandler invalidateHandler;
    protected BaseFragment baseFragment;

    public RankCustomizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created here but not registered until bindDataModel hands it to the model. recycleData
        // unregisters it.
        dataCallback = new RankCustomizeDataCallback(this);
        invalidateHandler = new CustomizeListMessageHandler(this);
        this.setGroupIndicator(null);
        this.setDivider(null);
        this.setChildDivider(null);
        this.setSelector(2130838184);
        // Pull events from either end arrive in onTXRefreshListViewRefresh.
        setRefreshListViewListener(this);
        this.setOnGroupClickListener(new GroupClickBlocker(this));

        // No adapter may be attached yet at construction time. refreshPage and onLoadResult call
        // initAdapter again whenever adapter is still null.
        initAdapter();
    }

    /**
     * The listener is kept so that refreshPage can send invalidate messages through it, and it is
     * also installed as the list's scroll listener.
     */
    public void setScrollListener(ListViewScrollListener listener) {
        scrollListener = listener;
        this.setOnScrollListener(listener);
    }

    public void setStateListener(RankListListener listener) {
        stateListener = listener;
    }

    GroupAppsEngine dataModel = null;

    /**
     * model must be non-null because it is dereferenced at once. The stored page index and size
     * are reused by retries in onLoadResult, and nothing is loaded until refreshPage or loadPage
     * is called.
     */
    public void bindDataModel(GroupAppsEngine model, int startIndex, int pageSize) {
        dataModel = model;
        dataModel.register(dataCallback);
        this.pageIndex = startIndex;
        this.pageSize = pageSize;
        this.setRefreshListViewListener(this);

    }

    AppGroupExpandableAdapter adapter = null;

    public ExpandableListView getListView() {
        return mScrollContentView;
    }

    /**
     * If the list returns a HeaderViewListAdapter wrapper, the wrapped adapter is used. Otherwise
     * the returned adapter is cast directly, so any adapter type other than
     * AppGroupExpandableAdapter throws ClassCastException.
     */
    private void initAdapter() {
        ExpandableListAdapter tmpAdapter = mScrollContentView.getExpandableListAdapter();
        if (tmpAdapter instanceof HeaderViewListAdapter) {
            adapter = (AppGroupExpandableAdapter) ((HeaderViewListAdapter) tmpAdapter).getWrappedAdapter();
        } else {
            adapter = (AppGroupExpandableAdapter) mScrollContentView.getExpandableListAdapter();
        }

        if (adapter != null && titles == null)
            titles = AstApp.getInstance().getResources().getStringArray(2131099652);
    }

    private int pageIndex;
    private int pageSize;

    public void refreshPage(int i, int pageSize) {
        if (adapter == null) {
            initAdapter();
        }
        this.pageIndex = i;
        this.pageSize = pageSize;
        // A full reload happens when there are no groups or the last refresh has expired. For
        // example, lastRefreshTime of 0 counts as expired, so the first call after construction
        // always reloads. Otherwise a type 2 invalidate message goes through scrollListener, and
        // the list jumps to the top only when pageSize is positive.
        if (adapter.getGroupCount() <= 0 || isRefreshExpired()) {
            stateListener.onStart();
            // The model's paging context is cleared before loading, so the reload starts again
            // from pageIndex.
            dataModel.clearContext();
            loadPage(pageIndex, pageSize);
        } else {
            ViewInvalidateMessage message = new ViewInvalidateMessage(2,
                    null, invalidateHandler);
            scrollListener.sendMessage(message);
            if (this.pageSize > 0) {
                getListView().setSelection(0);
            }

        }
    }

    @Override
    public void onTXRefreshListViewRefresh(ScrollState state) {
        // A pull from the end loads more on a background thread. A pull from the start only
        // reveals the header, with animation, and only when addHeader has already created it.
        if (state == ScrollState.ScrollState_FromEnd) {
            TemporaryThreadManager.get().start(new ListRefreshRunnable(this));
        } else if (state == ScrollState.ScrollState_FromStart) {
            if (headerView != null) {
                setHeaderState(true, true);
            }
        }
    }

    public void onPageHidden() {

    }

    public void updateHeaderState() {
        if (switchButton != null) {
            // Brings the switch in line with the current config, because the config may have
            // changed while the list was not visible.
            switchButton.setSwitchState(ConfigManager.getInstance().getConfig().isSwitchOn());
        }

        // Adapter listeners are registered only when there is data to show.
        if (adapter != null && adapter.getGroupCount() > 0) {
            adapter.registerListeners();
        }
        // The header is shown at most once per settings flag: the flag is cleared right after
        // showing. Slot mode and normal mode each keep their own flag.
        if (switchButton != null && adapter != null && adapter.getGroupCount() > 0) {
            if (!slotMode) {
                if (SettingsManager.getInstance().needShowRankHeader()) {
                    setHeaderState(true, false);
                    SettingsManager.getInstance().setNeedShowRankHeader(false);
                }
            } else {
                if (SettingsManager.getInstance().needShowSlotRankHeader()) {
                    setHeaderState(true, false);
                    SettingsManager.getInstance().setNeedShowSlotRankHeader(false);
                }
            }
        }
    }

    @Override
    public void recycleData() {
        super.recycleData();
        // Requires bindDataModel to have been called first, otherwise dataModel is null here.
        dataModel.unregister(dataCallback);
    }

    private final int TYPE_REFRESH = 1;
    private final int TYPE_LOAD_MORE = 2;
    private final String KEY_IS_FIRST_PAGE = "isFirstPage";
    private final String KEY_HAS_NEXT = "hasNext";
    private final String KEY_APP_ID = "key_Appid";
    private final String KEY_DATA = "key_data";

    public void addHeader() {

        // Guarded so that repeated calls inflate and add the header only once. The switch is made
        // non-clickable, so clicks land on headerView's listener instead.
        if (headerLayout == null) {
            headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(2130903374, null);
            mScrollContentView.addHeaderView(headerLayout);
            headerView = headerLayout.findViewById(2131166349);
            switchButton = (SwitchButton) headerLayout.findViewById(2131166350);
            switchButton.setClickable(false);
            headerText = (TextView) headerLayout.findViewById(2131165447);
            switchButton.setSwitchState(ConfigManager.getInstance().getConfig().isSwitchOn());
            headerView.setOnClickListener(new CustomizeClickListener(this));
        }
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    // status tells the current switch state: "01" off, "02" on
    void reportSwitchState() {
        // baseFragment must have been set through setBaseFragment, otherwise this throws
        // NullPointerException.
        STInfoV2 stInfo = new STInfoV2(baseFragment.getStPageId(), "08", baseFragment.getStPageId(), "08", 100);
        // The slot code comes from the SlotActivity only in slot mode. Otherwise the fixed code
        // "08" is used, the same as the other two fields.
        if (slotMode && baseFragment instanceof SlotActivity) {
            stInfo.slotId = STInfoUtils.buildSlotId(((SlotActivity) baseFragment).getStSlotCode(), 0);
        } else {
            stInfo.slotId = STInfoUtils.buildSlotId("08", 0);
        }
        if (!ConfigManager.getInstance().getConfig().isSwitchOn()) {
            stInfo.status = "01";
        } else {
            stInfo.status = "02";
        }
        StatReporter.reportSTInfo(stInfo);
    }

    AppGroupCallback dataCallback;

    final void onLoadResult(int type,  int ret, boolean isFirstPage, boolean hasNext) {
        // ret 0 means success. An empty result calls onProgress(10) and leaves lastRefreshTime
        // untouched, so the next refreshPage reloads. Non-empty data refreshes the adapter, stamps
        // the time and completes the refresh with hasNext.
        if (ret == 0) {
            stateListener.onFinish();
            if (adapter == null) {
                initAdapter();
            }
            if (adapter.getGroupCount() == 0) {
                stateListener.onProgress(10);
            } else {
                adapter.notifyDataSetChanged();
                lastRefreshTime = System.currentTimeMillis();
                if (isFirstPage) {
                    getListView().setSelection(0);
                }

                onRefreshComplete(hasNext, true);
            }
        } else {
            if (isFirstPage) {
                // On a first-page failure the cost-time cancel is reported first. ret -800 goes
                // straight to onProgress(30) with no retry, and any other code retries with the
                // same page index and size while retryCount allows.
                StatReporter.reportCostTime(204103, TIMETYPE.CANCEL, System.currentTimeMillis());
                if (-800 == ret) {
                    stateListener.onProgress(30);
                } else {
                    if (retryCount > 0) {
                        // retryCount starts at 1 and is only decremented, never reset, so this
                        // branch runs at most once for the life of the view.
                        retryCount--;
                        loadPage(pageIndex, pageSize);
                    } else {
                        stateListener.onProgress(30);
                    }
                }

            } else {
                // A failed later page ends the load-more state as unsuccessful and lets the state
                // listener offer a retry.
                onRefreshComplete(hasNext, false);
                stateListener.onRetry();
            }
        }
    }

    public void loadPage(int i, int pageSize) {
        // Does nothing until a model is bound. The load itself runs on a background thread through
        // ListPositionRunnable.
        if (dataModel != null) {
            TemporaryThreadManager.get().start(new ListPositionRunnable(this, i, pageSize));
        }
    }

    private int retryCount = 1;

    public AppGroupExpandableAdapter getAdapter() {
        return adapter;
    }

    private long lastRefreshTime = 0l;

    /**
     * Returns true when there has never been a successful load or the elapsed milliseconds exceed
     * the configured interval. For example, with an interval of 60000, a refresh 61000 ms ago is
     * expired but one exactly 60000 ms ago is not.
     */
    public boolean isRefreshExpired() {
        return lastRefreshTime == 0 || (System.currentTimeMillis() - lastRefreshTime > SettingsManager
                .getInstance().getRankRefreshInterval()) ? true : false;
    }

    /**
     * Tracks whether the header is shown. setHeaderState(true, ...) does nothing while this is
     * already true.
     */
    public boolean headerExpanded = false;
    boolean[] groupExpanded = new boolean[10];

    public void setHeaderState(boolean visible, boolean anim) {
        // Does nothing until addHeader has created the header.
        if (headerView != null) {
            if (!visible) {
                // Animated hide: clicks are disabled and the flag is cleared at once, then a
                // lazily created CloseViewRunnable is reused and posted after 5 ms.
                if (anim) {
                    headerView.setClickable(false);
                    headerExpanded = false;
                    if (closeRunnable == null) {
                        closeRunnable = new CloseViewRunnable(headerView);
                        closeRunnable.mListView = getListView();
                    }
                    closeRunnable.isRunning = true;
                    headerView.postDelayed(closeRunnable, 5);
                } else {
                    // Immediate hide: the header and its text are gone, and any pending close
                    // runnable is told to stop through isRunning.
                    headerView.setVisibility(GONE);
                    headerExpanded = false;
                    headerText.setVisibility(GONE);
                    if (closeRunnable != null) {
                        closeRunnable.isRunning = false;
                    }
                }

            } else if (!headerExpanded) {
                // Before showing, any close animation in progress is stopped so it cannot collapse
                // the header again.
                if (closeRunnable != null)
                    closeRunnable.isRunning = false;
                headerView.setVisibility(VISIBLE);
                headerView.setBackgroundResource(2130838215);
                headerView.setPressed(false);
                // Selects list position 1 rather than 0.
                getListView().setSelection(1);
                headerView.setClickable(true);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                int headerHeight = getResources().getDimensionPixelSize(2131296408);
                // The height is reset to the configured dimension only when it differs, which
                // avoids needless layout passes.
                if (params.height != headerHeight) {
                    params.height = headerHeight;
                    headerView.setLayoutParams(params);
                }
                headerExpanded = true;
            }
        }
    }

    int selectedIndex = 0;
    /**
     * Chooses which settings flag updateHeaderState checks and how reportSwitchState builds the
     * slot id.
     */
    public boolean slotMode = false;

}
