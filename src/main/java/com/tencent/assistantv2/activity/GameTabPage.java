/*
 * Shows a paged game list fed by a GameTabDataManager, which this fragment listens to from
 * onCreate on. onCreate only installs an empty root. The first onVisibleChanged inflates the
 * layout, binds the adapter to the manager's page model and requests page one; later calls to it
 * go to onPageResume instead. Pull gestures ask the manager for the next page or a refresh.
 * onDataReceived routes each response into the list or into an error page inflated from a ViewStub
 * on first use, ending or cancelling the cost-time measure started with the first request.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.TXRefreshGetMoreListViewScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.smartlist.GameListPageAdapter;
import com.tencent.assistantv2.manager.GameTabDataManager;
import com.tencent.assistantv2.model.callback.GameTabDataCallback;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;

import java.util.ArrayList;
import java.util.List;

public class GameTabPage extends BaseFragment implements ITXRefreshListViewListener, GameTabDataCallback {
    private final String tag = "GameTabActivity:";

    private RelativeLayout rootLayout;
    private TXRefreshGetMoreListView listView;
    private ViewStub errorViewStub;
    /**
     * Package-visible because GameTabRetryListener reads these three fields directly.
     */
    LoadingView loadingView;
    /**
     * Null until the first showError; that null check keeps the one-shot ViewStub from being
     * inflated twice.
     */
    NormalErrorRecommendPage errorPage = null;
    GameTabDataManager dataManager = new GameTabDataManager();
    private GameListPageAdapter adapter = null;
    private byte[] pageContext = null;
    private boolean pendingRefresh = false;
    private int pageIndex = 1;
    /**
     * Cleared on first visibility, so the layout is inflated and page one requested once per
     * instance.
     */
    boolean firstCreate = true;

    public GameTabPage() {
        super(MainActivity.readIntentExtras());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("YYB5_0", "GameTabActivity:onCreate------------3");
        // listView, adapter and loadingView stay null until the first onVisibleChanged inflates
        // the layout into this root.
        rootLayout = new RelativeLayout(context);
        setContentView(rootLayout);
        dataManager.registerListener(this);
    }

    /**
     * The adapter renders the manager's page model, and one scroll listener instance is shared by
     * the list and the adapter; the list starts hidden until onDataReceived shows it.
     */
    private void initViews(View content) {
        listView = (TXRefreshGetMoreListView) content.findViewById(R.id.app_list);
        adapter = new GameListPageAdapter(context, listView, dataManager.getPageModel());
        adapter.setGameListMode(true);
        listView.setAdapter(adapter);
        listView.setRefreshListViewListener(this);
        listView.setListSelector(android.R.color.transparent);
        listView.setVisibility(View.GONE);
        listView.setDivider(null);
        TXRefreshGetMoreListViewScrollListener scrollListener = new TXRefreshGetMoreListViewScrollListener();
        listView.setIScrollerListener(scrollListener);
        adapter.setScrollListener(scrollListener);
        errorViewStub = (ViewStub) content.findViewById(R.id.error_page);
        loadingView = (LoadingView) content.findViewById(R.id.loading_view);
    }

    private void initFirstPage() {
        XLog.d("jsmith", "initFirstPage=====================");
        StatReporter.reportCostTime(200601, TIMETYPE.START, System.currentTimeMillis());
        dataManager.loadFirstPage();
    }

    private void showError(int errorType) {
        if (errorPage == null) {
            initErrorPage();
        }
        errorPage.setErrorType(errorType);
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        errorPage.setVisibility(View.VISIBLE);
    }

    private void initErrorPage() {
        errorViewStub.inflate();
        errorPage = (NormalErrorRecommendPage) getView().findViewById(R.id.error_page_inner);
        errorPage.setButtonClickListener(new GameTabRetryListener(this));
        errorPage.setIsAutoLoading(true);
    }

    @Override
    public void onVisibleChanged(boolean isChanged) {
        if (firstCreate) {
            firstCreate = false;
            // With a non-null root, inflate attaches the layout and returns the root, so initViews
            // searches all of rootLayout.
            View content = inflater.inflate(R.layout.by_root, rootLayout);
            rootLayout.requestLayout();
            rootLayout.forceLayout();
            rootLayout.invalidate();
            initViews(content);
            initFirstPage();
        } else {
            dataManager.onPageResume();
        }
        if (adapter != null) {
            adapter.onResume();
            adapter.notifyDataSetChanged();
        }
        Log.d("YYB5_0", "GameTabActivity:onResume------------3");
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        if (adapter != null) {
            adapter.onPause();
        }
        Log.d("YYB5_0", "GameTabActivity:onPause------------3");
    }

    @Override
    public int getStPageId() {
        return 200601;
    }

    @Override
    public void loadData() {
        if (adapter != null) {
            adapter.onPause();
        }
        Log.e("YYB5_0", "GameTabActivity:onPageTurnBackground------------3:::");
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }

    @Override
    public int getTabType() {
        return 4;
    }

    /**
     * A pull from the end loads the next page and a pull from the start refreshes; other states
     * are ignored.
     */
    @Override
    public void onTXRefreshListViewRefresh(ScrollState state) {
        if (ScrollState.ScrollState_FromEnd == state) {
            dataManager.loadNextPage();
        }
        if (ScrollState.ScrollState_FromStart == state) {
            dataManager.refresh();
        }
    }

    /**
     * type 0 or seq -1 takes the list path, and any other pair takes the error path; e.g. seq 5,
     * type -800, isSuccess true shows error 30.
     */
    @Override
    public void onDataReceived(int seq, int type, boolean hasNext,
                               byte[] context, boolean isSuccess,
                               ArrayList<ColorCardItem> titleItems, List<SearchResultItem> datas) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (type == 0 || seq == -1) {
            if (errorPage != null) {
                errorPage.setVisibility(View.GONE);
            }
            // listView and adapter are used without null checks; page one is only requested after
            // initViews sets them.
            listView.setVisibility(View.VISIBLE);
            pageContext = context;
            // A null or empty list cancels the cost-time measure and shows error 10.
            if (datas == null || datas.size() == 0) {
                StatReporter.reportCostTime(200601, TIMETYPE.CANCEL, System.currentTimeMillis());
                showError(10);
            } else {
                adapter.setData(isSuccess, datas, null, titleItems);
                if (isSuccess) {
                    // seq -1 completes with the reach-bottom footer text; other seq values
                    // complete with true and no text.
                    if (seq == -1) {
                        StatReporter.reportCostTime(200601, TIMETYPE.END, System.currentTimeMillis());
                        listView.onRefreshComplete(false, hasNext, getString(R.string.xlistview_footer_hint_reach_bottom));
                    } else {
                        StatReporter.reportCostTime(200601, TIMETYPE.END, System.currentTimeMillis());
                        listView.onRefreshComplete(true, hasNext, null);
                    }
                } else {
                    listView.onRefreshComplete(hasNext, true);
                }
            }
        } else {
            // On this path success cancels the stat and shows error 30 for type -800, else 20;
            // failure only ends the list refresh.
            if (isSuccess) {
                StatReporter.reportCostTime(200601, TIMETYPE.CANCEL, System.currentTimeMillis());
                if (-800 == type) {
                    showError(30);
                } else {
                    showError(20);
                }
            } else {
                listView.onRefreshComplete(hasNext, false);
            }
        }
    }

    /**
     * Only reports page stats; nothing is reloaded.
     */
    @Override
    public void refreshData() {
        reportPageST();
    }
}
