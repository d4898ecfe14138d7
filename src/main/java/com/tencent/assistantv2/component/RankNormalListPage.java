/*
 * Page that switches one of three views into sight: a loading view, a RankNormalListView and an
 * error page. onNetworkLoading, onNetworkNoError and onErrorHappened each show one of them and
 * hide the other two. When built with an AppListEngine, the page hands the engine to the list and
 * registers itself for the list's load callbacks, which drive those state changes. It also
 * registers with ConnectionManager and records the latest APN it reports. getPageId derives a
 * statistics page id from the engine's category and list type.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;

public class RankNormalListPage extends RelativeLayout implements ConnectivityChangeListener, ListLoadListener {

    protected Context mContext = null;
    protected LayoutInflater mInflater = null;
    protected LoadingView loadingView;
    protected NormalErrorRecommendPage mErrorPage;
    protected RankNormalListView mListView;

    /**
     * Attached to the error page's button in initView.
     */
    protected OnClickListener refreshClick = new FirstPageClickListener(this);

    /**
     * Starts at NO_NETWORK and holds the last APN reported by a connectivity change or disconnect.
     */
    private APN mLastApn = APN.NO_NETWORK;

    public RankNormalListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public RankNormalListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    /**
     * Only this constructor wires the engine and load listener into the list. The two layout
     * constructors leave that to the caller.
     */
    public RankNormalListPage(Context context, ScrollMode pullFromEnd, AppListEngine engine) {
        super(context);
        mContext = context;
        initView(context);
        mListView.setAppEngine(engine);
        mListView.setListPage(this);
        mListView.registerRefreshListener(this);
        mListView.setDivider(null);
    }

    protected void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflated into this layout. Loading is shown and the list hidden until a load result
        // arrives.
        View contentView = mInflater.inflate(2130903295, this);
        mListView = (RankNormalListView) contentView.findViewById(2131165669);
        mListView.setVisibility(View.GONE);

        loadingView = (LoadingView) contentView.findViewById(2131165291);
        loadingView.setVisibility(View.VISIBLE);

        mErrorPage = (NormalErrorRecommendPage) contentView.findViewById(2131165397);
        mErrorPage.setButtonClickListener(refreshClick);
        mErrorPage.setIsAutoLoading(true);

        // Registers on every construction, so each instance receives connectivity callbacks.
        ConnectionManager.getInstance().addConnectivityListener(this);
    }

    @Override
    public void onErrorHappened(int type) {
        loadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.VISIBLE);
        mErrorPage.setErrorType(type);
    }

    public void onNetworkLoading() {
        loadingView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.GONE);

    }

    @Override
    public void onNextPageLoadFailed() {

    }

    @Override
    public void onNetworkNoError() {
        mListView.setVisibility(View.VISIBLE);
        mErrorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void setAdapter(RankNormalListAdapter rankNormalListAdapter, ListViewScrollListener scrollListener) {
        // The list's header is added before the adapter is set. The same scroll listener goes to
        // both the list and the adapter's invalidater.
        mListView.addHeaderView();
        mListView.setAdapter(rankNormalListAdapter);
        mListView.setScrollListener(scrollListener);
        rankNormalListAdapter.setInvalidater(scrollListener);
    }

    public void loadFirstPage() {
        // Switches to the loading state before the list starts loading, so the list stays hidden
        // until a callback reveals it.
        onNetworkLoading();
        mListView.loadFirstPage(getNeedRefresh());
    }

    public void recycleData() {
        mListView.recycleData();
    }

    @Override
    public void onConnected(APN apn) {
        if (mListView.getmAdapter() != null && mListView.getmAdapter().getCount() <= 0) {
        }
    }

    @Override
    public void onConnectivityChanged(APN oldApn, APN newApn) {
        mLastApn = newApn;
    }

    @Override
    public void onDisconnected(APN apn) {
        mLastApn = apn;
    }

    public void onPause() {

    }

    public void onResume() {
        if (mListView != null) {
            mListView.onResume();
        }
    }

    public int getFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    public ListView getListView() {
        return mListView.getListView();
    }

    public int getPageId() {
        // Defaults to 2000 unless the engine exists and its categoryId is 0. For example, listType
        // 5 with category 0 gives 204102, while any other listType, or a nonzero category, keeps
        // 2000.
        int pageId = 2000;
        AppListEngine ael = mListView.getAppEngine();
        if (ael != null && ael.categoryId == 0) {
            if (ael.listType == 6) {
                pageId = 204101;
            } else if (ael.listType == 5) {
                pageId = 204102;
            } else if (ael.listType == 2) {
                pageId = 204103;
            }
        }
        return pageId;
    }

    public boolean getNeedRefresh() {
        // Returns true when there is no list, so a load then counts as needing a refresh.
        if (mListView != null) {
            return mListView.getNeedRefresh();
        }
        return true;
    }

    public void showHideInstalledAppArea(boolean isRegister) {
        if (mListView != null) {
            // Always passes false as the second argument.
            mListView.showHideInstalledAppArea(isRegister, false);
        }
    }

    public void setBaseFragment(BaseFragment fragment) {
        mListView.setBaseFragment(fragment);
    }

}
