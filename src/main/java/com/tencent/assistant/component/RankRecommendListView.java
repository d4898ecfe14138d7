/*
 * Expandable list of grouped apps fed by a GroupAppsEngine. loadFirstPage either requests fresh
 * data (request type 7) on a background RankLoadRunnable, or, when the same top group is already
 * loaded, sends a ViewInvalidateMessage through the view-pager listener.
 * onAppListLoadedFinishedHandler turns each result into calls on the refresh listener, with one
 * automatic retry for a failed first page. setEngine, registerRefreshListener and
 * setViewPageListener must be called before loading, because engine, mListener and
 * viewPagerlistener are used without null checks.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;

import com.tencent.assistant.adapter.GroupedAppListAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class RankRecommendListView extends TXExpandableListView implements ITXRefreshListViewListener {
    AppListView.ApplistRefreshListener mListener;
    GroupedAppListAdapter mAdapter = null;
    GroupAppsEngine engine = null;
    ViewPageScrollListener viewPagerlistener = null;
    /**
     * Allows one retry for the first page: each first-page failure decrements it, and a failure at
     * 0 reports error 20.
     */
    private int retryCount = 1;
    /**
     * Top group id of the last load request; when it changes, loadFirstPage fetches again instead
     * of reusing the loaded groups.
     */
    private int rankRecommendTopGroupId = 0;
    private final int MSG_REFRESH_APPLIST = 1;
    private final int MSG_LOAD_LOCAL_APPLIST = 2;
    private final String KEY_ISFIRSTPAGE = "isFirstPage";
    private final String KEY_HASNEST = "hasNext";
    private final String KEY_APPID = "key_Appid";
    private final String KEY_DATA = "key_data";
    AppGroupCallback getGroupAppsCallback = new RankRecommendCallback(this);
    ViewInvalidateMessageHandler pageMessageHandler = new RankMessageHandler(this);

    public RankRecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGroupIndicator(null);
        setDivider(null);
        setChildDivider(null);
        setSelector(2130838184);
        setRefreshListViewListener(this);
        setOnGroupClickListener(new NoGroupClickListener(this));
        initAdapter();
    }

    public void setViewPageListener(ViewPageScrollListener listener) {
        this.viewPagerlistener = listener;
    }

    public void registerRefreshListener(AppListView.ApplistRefreshListener pageInterface) {
        this.mListener = pageInterface;
    }

    /**
     * Registers the callback here; recycleData unregisters it.
     */
    public void setEngine(GroupAppsEngine engine) {
        this.engine = engine;
        engine.register(this.getGroupAppsCallback);
        setRefreshListViewListener(this);
    }

    public ExpandableListView getListView() {
        return this.mScrollContentView;
    }

    /**
     * The adapter may not be set yet, so mAdapter can stay null; loadFirstPage and the result
     * handler call this method again before use.
     */
    private void initAdapter() {
        ExpandableListAdapter listAdapter = this.mScrollContentView.getExpandableListAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            this.mAdapter = (GroupedAppListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            this.mAdapter = (GroupedAppListAdapter) this.mScrollContentView.getExpandableListAdapter();
        }
        if (this.mAdapter == null) {
        }
    }

    public void loadFirstPage(int id) {
        if (this.mAdapter == null) {
            initAdapter();
        }
        // For example, with groups loaded for id 3, a call with id 3 sends invalidate message 2
        // and scrolls to the top because 3 > 0, while a call with id 5 clears the engine context
        // and reloads.
        if (this.mAdapter.getGroupCount() <= 0 || this.rankRecommendTopGroupId != id) {
            this.mListener.onNetworkLoading();
            this.engine.clearContext();
            refreshEngineData(7, id);
        } else {
            ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, this.pageMessageHandler);
            this.viewPagerlistener.sendMessage(message);
            if (id > 0) {
                getListView().setSelection(0);
            }
        }
        // Saved on both paths, so a retry in onAppListLoadedFinishedHandler uses the latest id.
        this.rankRecommendTopGroupId = id;
    }

    @Override
    public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState refreshView) {
        // Pull-to-refresh starts a RankRefreshRunnable on a background thread.
        TemporaryThreadManager.get().start(new RankRefreshRunnable(this));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public void recycleData() {
        super.recycleData();
        this.engine.unregister(this.getGroupAppsCallback);
    }

    final void onAppListLoadedFinishedHandler(int type, int errorCode, boolean isFirstPage, boolean isLastPage) {
        if (errorCode == 0) {
            this.mListener.onNetworkNoError();
            if (this.mAdapter == null) {
                initAdapter();
            }
            // A successful response with no groups is still reported as error 10.
            if (this.mAdapter.getGroupCount() == 0) {
                this.mListener.onErrorHappened(10);
                return;
            }
            this.mAdapter.notifyDataSetChanged();
            if (isFirstPage) {
                getListView().setSelection(0);
            }
            onRefreshComplete(isLastPage);
            return;
        }
        if (isFirstPage) {
            // Error -800 reports error 30 at once, without a retry.
            if (-800 == errorCode) {
                this.mListener.onErrorHappened(30);
                return;
            }
            // With the starting count of 1, the first failure retries with the saved id and the
            // second failure reports error 20.
            if (this.retryCount <= 0) {
                this.mListener.onErrorHappened(20);
                return;
            } else {
                this.retryCount--;
                refreshEngineData(7, this.rankRecommendTopGroupId);
                return;
            }
        }
        // Failures on later pages end the refresh state and report onNextPageLoadFailed, without a
        // retry.
        onRefreshComplete(isLastPage);
        this.mListener.onNextPageLoadFailed();
    }

    /**
     * Does nothing until setEngine has supplied an engine.
     */
    public void refreshEngineData(int reqId, int id) {
        if (this.engine != null) {
            TemporaryThreadManager.get().start(new RankLoadRunnable(this, reqId, id));
        }
    }
}
