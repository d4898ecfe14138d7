/*
 * Drives a ranked app list that takes pages from an AppListEngine, shows them through a
 * RankNormalListAdapter taken from behind the ListView's header wrapper, and manages a header card
 * for hiding installed apps. setAppEngine must run before any load, since it registers the engine
 * callback and the bottom refresh listener. loadFirstPage then either replays rows already in the
 * adapter through the scroll listener's message queue or asks the engine to refresh. Load results
 * reach onAppListLoadedFinishedHandler, which updates the adapter, reports page timing, retries a
 * failed first page while retryCount allows and reports errors to the ListLoadListener. Pulling
 * down reveals the hide-installed card instead of refreshing once addHeaderView has created it.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.tencent.assistant.component.txscrollview.RankRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class RankNormalListView extends RankRefreshGetMoreListView implements ITXRefreshListViewListener
{

    protected ImageView topPaddingView;
    protected AppListEngine mAppEngine = null;
    protected ListLoadListener mListener;
    protected RankNormalListAdapter mAdapter = null;
    protected RankNormalListPage mListPage;
    /**
     * Automatic first-page retries left after a reset load fails; each retry takes one, and at 0
     * the next failure is reported as an error instead of retried.
     */
    protected int retryCount = 1;
    protected BaseFragment mFragment;
    

    /**
     * Message codes sent through scrolllistener; loadFirstPage posts MSG_LOAD_LOCAL_APPLIST to
     * redisplay rows the adapter already holds.
     */
    protected final int MSG_REFRESH_APPLIST = 1;
    protected final int MSG_LOAD_LOCAL_APPLIST = 2;

    protected final String KEY_ISFIRSTPAGE = "isFirstPage";
    protected final String KEY_DATA = "key_data";
    CloseViewRunnable mCloseViewRunnable ; // 关闭隐藏已安装应用任务 

    public ListViewScrollListener scrolllistener;
    /**
     * Both objects are built at field initialisation with this view, so they exist before
     * setAppEngine registers enginecallBack.
     */
    protected AppListCallback enginecallBack = new NormalListDataCallback(this);
    public ViewInvalidateMessageHandler pageMessageHandler = new NormalListMessageHandler(this);
    /**
     * Stays 0 until a successful load with a non-empty adapter stamps it; getNeedRefresh treats 0
     * as never loaded.
     */
    private long lastUpdateTime = 0;

    public RankNormalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setSelector(new ColorDrawable(0));// 取消clickListview时候默认的选中效果
    }
    public void setScrollListener(ListViewScrollListener listener)
    {
        // loadFirstPage sends its local-reload message through this listener when the adapter
        // already has rows, so set it before that call.
        scrolllistener = listener;
        this.setOnScrollerListener(scrolllistener);// invoke ListView method
    }

    public void registerRefreshListener(ListLoadListener Listener)
    {
        this.mListener = Listener;
    }

    public void setAppEngine(AppListEngine engine)
    {
        this.mAppEngine = engine;
        // The registration made here is undone in recycleData.
        this.mAppEngine.register(enginecallBack);
        this.setRefreshListViewListener(this);// 注意，一定要在setAppEngine时，注册到底部监听器
    }

    public void setListPage(RankNormalListPage page)
    {
        mListPage = page;
    }

    public AppListEngine getmAppEngine()
    {
        return mAppEngine;
    }

    public void loadFirstPage(boolean needLoadFromServer)
    {
        if (mAdapter == null) {
            initAdapter();
        }
        // Example: the adapter holds 30 rows and needLoadFromServer is false, so the rows are
        // redisplayed locally; an empty adapter or a forced server load both go to
        // mAppEngine.refresh.
        int dataCount = mAdapter.getCount();
        if (dataCount > 0 && !needLoadFromServer)
        {
            ViewInvalidateMessage message = new ViewInvalidateMessage(MSG_LOAD_LOCAL_APPLIST, null, pageMessageHandler);
            scrolllistener.sendMessage(message);
        }
        else
        {
            mAppEngine.refresh(needLoadFromServer);
        }
    }

    @Override
    public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState) {
        if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd) { //上拉
            mAppEngine.loadNextPage();
        } else if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart) { //下拉
            // When the hide-installed header exists, a pull-down only reveals the card and its tip
            // and ends the top refresh without animation, so no engine refresh is started; without
            // the header the refresh just completes.
            if (mHideInstalledAppArea != null) {
                showHideInstalledAppArea(true, true);
                mHeaderLayout.findViewById(R.id.rank_hide_installed_app_tips).setVisibility(View.VISIBLE);
                onTopRefreshCompleteNoAnimation();
            }
            else
                onTopRefreshComplete();
        }
    }

    /**
     * Statistics code used for both column fields of the hide-installed report and as its slot
     * prefix outside the game rank.
     */
    public static final String ST_HIDE_INSTALLED_APPS = "08";
    private static final int showHideInstalledAppsAreaNum = 5 ;

    //rank页面 隐藏已安装应用区域的显示与隐藏
    public void showHideInstalledAppArea(boolean show, boolean anim) {
        if (mHideInstalledAppArea != null) {
            // Hiding with animation runs only if the card is marked shown; it posts one reused
            // CloseViewRunnable 5 ms later and flags it running, while hiding without animation
            // drops the card and tip at once and clears that flag.
            if (!show) {
                mHideInstalledAppArea.setClickable(false);
                if (anim) {
                    if (isHideInstalledAppAreaAdded) {
                        isHideInstalledAppAreaAdded = false;
                        if (mCloseViewRunnable == null) {
                            mCloseViewRunnable = new CloseViewRunnable(mHideInstalledAppArea);
                        }
                        mCloseViewRunnable.isRunning = true;
                        mHideInstalledAppArea.postDelayed(mCloseViewRunnable, 5);
                    }
                } else {
                    mHideInstalledAppArea.setVisibility(View.GONE);
                    isHideInstalledAppAreaAdded = false;
                    mHideInstalledAppTips.setVisibility(View.GONE);
                    if(mCloseViewRunnable != null) {
                        mCloseViewRunnable.isRunning  = false;
                    }
                }
            } else if (!isHideInstalledAppAreaAdded) {
                if(mCloseViewRunnable != null) {
                    mCloseViewRunnable.isRunning  = false;
                }
                mHideInstalledAppArea.setVisibility(View.VISIBLE);
                mHideInstalledAppArea.setBackgroundResource(R.drawable.bg_card_selector);
                mHideInstalledAppArea.setClickable(true);
                mHideInstalledAppArea.setPressed(false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHideInstalledAppArea.getLayoutParams();
                // Layout params are reapplied only when the height differs from
                // top_refresh_layout_height, avoiding a needless layout pass.
                if(lp.height != getResources().getDimensionPixelSize(R.dimen.top_refresh_layout_height)) {
                    lp.height = getResources().getDimensionPixelSize(R.dimen.top_refresh_layout_height);
                    mHideInstalledAppArea.setLayoutParams(lp);
                }
                isHideInstalledAppAreaAdded = true;
                // A statistics report is sent each time the card goes from hidden to shown, not on
                // repeated show calls.
                buildSTInfoAndReport();
            }
        }
    }

    /**
     * Size of the window meetInstalledCount checks at the head of the list.
     */
    private static final int totalCountNum = 20;
    private static final int totalClickCount = 10;

    boolean[] mClickCount = new boolean[totalClickCount];
    int mClickCountNum = 0;
    public boolean isGameRank = false;//true时为游戏榜

    //前totalCountNum个应用中已安装至少3个时返回true
    final boolean meetInstalledCount(final List<SimpleAppModel> datas) {
        int totalList = totalCountNum;
        int i = 0;
        if (datas != null && datas.size() > 0) {
            int installedNum = 0;
            while (i < totalList) {
                if (i < datas.size()) {
                    SimpleAppModel app = datas.get(i);
                    if (ApkUtil.isLocalApkVersionAtLeast(app.packageName, app.versionCode)) {
                        installedNum++;
                        if (installedNum >= 3) {
                            return true;
                        }
                    }
                }
                i++;
            }
        }
        return false;
    }

    /**
     * Syncs the switch with the saved hide-installed setting, and re-registers adapter UI events
     * only when rows exist.
     */
    public void onResume() {
        if (mHideInstalledAppBtn != null) {
            mHideInstalledAppBtn.setSwitchState(ConfigManager.getInstance().getConfig().isHideInstalledApps());
        }

        if(mAdapter != null && mAdapter.getCount() > 0)
            mAdapter.registerUIEvents();
        
        // The first resume with rows per page kind shows the card without animation, then clears
        // that kind's one-time flag; game and normal ranks keep separate flags.
        if (mHideInstalledAppBtn != null && mAdapter != null && mAdapter.getCount() > 0) {
            if (!isGameRank) {
                if (SettingsManager.getInstance().isShowOtherPageHideInstalledAppsFirstTimeRank()) {
                    showHideInstalledAppArea(true, false);
                    SettingsManager.getInstance().setShowOtherPageHideInstalledAppsFirstTimeRank(false);
                }
            } else {
                if (SettingsManager.getInstance().isShowOtherPageHideInstalledAppsFirstTimeAppGame()) {
                    showHideInstalledAppArea(true, false);
                    SettingsManager.getInstance().setShowOtherPageHideInstalledAppsFirstTimeAppGame(false);
                }
            }
        }
    }
    
    public void setBaseFragment (BaseFragment fragment) {
        mFragment = fragment;
    }

    SwitchButton mHideInstalledAppBtn; //隐藏已安装应用开始按钮

    LinearLayout mHideInstalledAppLayout;
    View mHideInstalledAppArea; //隐藏已安装应用区域
    TextView mHideInstalledAppTips; //隐藏已安装应用提示

    //建立st report并上报
    void buildSTInfoAndReport() {
        // Needs mFragment from setBaseFragment before the card is first shown, since its page id
        // fills both page fields.
        STInfoV2 hideInstalledApp = new STInfoV2(
            mFragment.getStPageId(),
            ST_HIDE_INSTALLED_APPS,
            mFragment.getStPageId(),
            ST_HIDE_INSTALLED_APPS,
            100
            );
        // A game rank hosted by a SlotActivity uses that activity's slot code with index 0; every
        // other case uses the hide-installed code with index 0.
        if(isGameRank && mFragment instanceof SlotActivity)
            hideInstalledApp.slotId = STInfoUtils.appendIndex(((SlotActivity)mFragment).getStSlotCode(), 0);
        else
            hideInstalledApp.slotId = STInfoUtils.appendIndex(ST_HIDE_INSTALLED_APPS,0);
        
        // The status code follows the current hide-installed setting, one code when off and
        // another when on.
        boolean isConfigNote = ConfigManager.getInstance().getConfig().isHideInstalledApps();
        if(!isConfigNote)
            hideInstalledApp.status = "01";
        else
            hideInstalledApp.status = "02";
        StatReporter.reportSTInfo(hideInstalledApp);    
    }

    public void addHeaderView() {
        // Runs once: after the first call mHideInstalledAppArea is set and later calls do nothing.
        if (null == mHideInstalledAppArea) {
            //new hide installed area
            mHideInstalledAppLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.rank_hide_installed_list_header, null);
            mScrollContentView.addHeaderView(mHideInstalledAppLayout);
            mHideInstalledAppArea = mHideInstalledAppLayout.findViewById(R.id.hide_installed_area);
            mHideInstalledAppBtn = (SwitchButton) mHideInstalledAppLayout.findViewById(R.id.switch_button);
            // The switch itself takes no clicks; taps on the whole area go to NormalClickListener
            // instead.
            mHideInstalledAppBtn.setClickable(false);
            mHideInstalledAppTips = (TextView) mHideInstalledAppLayout.findViewById(R.id.rank_hide_installed_app_tips);

            mHideInstalledAppBtn.setSwitchState(ConfigManager.getInstance().getConfig().isHideInstalledApps());

            //game rank. 适配游戏榜
            if (isGameRank) {
                // On the game rank the header's bottom padding shrinks by the game-specific
                // dimension.
                setRankHeaderPaddingBottomAdded(-mHideInstalledAppBtn.getResources().getDimensionPixelSize(R.dimen.rank_header_padding_bottom_game_added));
            }

            mHideInstalledAppArea.setOnClickListener(new NormalClickListener(this));
        }
    }

    final void onAppListLoadedFinishedHandler(int seqID, int ret, boolean isReset, int size) {
        // 加载成功
        if (ret == 0) {
            // Reported on every successful response, even when the adapter then turns out empty.
            mListener.onNetworkNoError();
            if (mAdapter == null) {
                initAdapter();
            }

            // A successful response that leaves the adapter empty becomes error 10, and for reset
            // loads the page timing is closed as cancelled rather than ended.
            if (mAdapter.getCount() == 0) {
                mListener.onErrorHappened(10);
                if (isReset) {
                    StatReporter.reportCostTime(getListPageId(), TIMETYPE.CANCEL, System.currentTimeMillis());
                }
            } else {

                mAdapter.notifyDataSetChanged();
                lastUpdateTime = System.currentTimeMillis();
                // reset上报页面耗时之端
                if (isReset) {
                    StatReporter.reportCostTime(getListPageId(), TIMETYPE.END, System.currentTimeMillis());
                }
                
                // More pages are offered only if this batch brought items and the engine still has
                // a next page; an empty batch closes the list.
                onRefreshComplete((size > 0) ? mAppEngine.hasNextPage() : false,true);
            }
        } else {
            // A failed next-page load finishes the bottom refresh with the engine's hasNextPage
            // and notifies the listener.
            if(!isReset)
            {
                onRefreshComplete(mAppEngine.hasNextPage(),false);
                mListener.onNextPageLoadFailed();
            }
            else
            {
                // For a failed first page, ret -800 goes straight to error 30; other codes retry
                // while retryCount is above 0, and once it runs out the error is 20 with an active
                // network or 30 without, returning before the cancel report. Example: retryCount
                // 1, first failure retries and reports a cancel, second failure reports the error.
                if (-800 == ret) {
                    mListener.onErrorHappened(30);
                } else {
                    if (retryCount <= 0) {
                        // 判断网络
                        boolean netWork = NetworkUtils.isNetworkActive();
                        if (netWork) {
                            mListener.onErrorHappened(20);
                        } else {
                            mListener.onErrorHappened(30);
                        }
                        return;
                    }
                    retryCount--;
                    mAppEngine.requestFirstPage();
                }
                StatReporter.reportCostTime(getListPageId(), TIMETYPE.CANCEL, System.currentTimeMillis());
            }
        }
    }

    @Override
    public ListView getListView()
    {
        return mScrollContentView;
    }

    public AppListEngine getAppEngine()
    {
        return mAppEngine;
    }

    private int getListPageId()
    {
        // Falls back to page id 2000 when no list page has been set.
        return mListPage == null ? 2000 : mListPage.getPageId();
    }

    protected void initAdapter()
    {
        // Once header views are added the ListView wraps its adapter in a HeaderViewListAdapter,
        // so the real adapter is taken from inside; either way it is cast to
        // RankNormalListAdapter.
        ListAdapter adapterWrapper = mScrollContentView.getAdapter();
        if (adapterWrapper instanceof HeaderViewListAdapter) {
            mAdapter = (RankNormalListAdapter) ((HeaderViewListAdapter) adapterWrapper).getWrappedAdapter();
        } else {
        	 mAdapter = (RankNormalListAdapter) mScrollContentView.getAdapter();
        }
        if(mAdapter != null)
            if (mDefaultTips == null) {
                // mDefaultTips is static, so the hint array is loaded once for all instances and
                // only after an adapter is found.
                mDefaultTips = AstApp.getInstance().getResources().getStringArray(R.array.engine_ui_hintbgs);
            }
    }

    public void clearData()
    {
        if (this.mAdapter != null)
        {
            this.mAdapter.clear();
        }
    }

    @Override
    public void recycleData()
    {
        super.recycleData();
        mAppEngine.unregister(enginecallBack);
    }

    public void removeTopPadding()
    {
    	mScrollContentView.removeHeaderView(topPaddingView);
    }
    
    static String[] mDefaultTips;

    public RankNormalListAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(RankNormalListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }
    
    public boolean getNeedRefresh() {
        // Example: with an interval of 600000 ms and the last load 700000 ms ago this returns
        // true; it also returns true if nothing has loaded yet.
        return (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > SettingsManager.getInstance().getHomePageIntervalMillis());
    }
}
