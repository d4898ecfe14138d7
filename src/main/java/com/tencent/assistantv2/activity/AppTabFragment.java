/*
 * Shows the app tab list inside the main activity. The first visibility change inflates the
 * layout, starts the first load and subscribes to connectivity changes; later ones only ask the
 * data manager to update. Results arrive in onAppTabDataUpdated, which hides the loading view and
 * then fills the adapter, shows an error page, or retries a failed load while retryCount allows.
 * Pulling from the start reloads, pulling from the end asks for more, and a reconnect reloads only
 * while the list is empty. Load start, end and cancel are reported as cost-time stats under page
 * id 200501.
 */
package com.tencent.assistantv2.activity;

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
import com.tencent.assistant.manager.AppTabDataManager;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor.ConnectivityChangeListener;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.SmartCardUpdateCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.smartlist.SoftwareListPageAdapter;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;

import java.util.ArrayList;
import java.util.List;

public class AppTabFragment extends BaseFragment implements ITXRefreshListViewListener, ConnectivityChangeListener,
        SmartCardUpdateCallback
{
    private TXRefreshGetMoreListView listView;
    LoadingView loadingView;
    private ViewStub errorStub;
    /**
     * Inflated from errorStub on first use and stays null until then.
     */
    NormalErrorRecommendPage errorPage = null;
    private AppTabDataManager dataManager = new AppTabDataManager();
    private SoftwareListPageAdapter listAdapter = null;
    private byte[] pageContext = null;
    private boolean hasPendingLoad = false;
    /**
     * A failed search load with an error other than -800 retries while this is above zero.
     * Starting at 1, the first failure retries and the second shows error page 20.
     */
    private int retryCount = 1;
    private RelativeLayout contentLayout;
    /**
     * Cleared by the first onVisibleChanged, which does the one-time setup.
     */
    boolean firstResume = true;
    /**
     * Tracks the latest network type reported by the connectivity callbacks.
     */
    private APN networkType = APN.NO_NETWORK;
    private final String pageTag = "AppTabActivity:";// TAG used for log

    public AppTabFragment()
    {
        super(MainActivity.getInstance());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        contentLayout = new RelativeLayout(context);
        setContentView(contentLayout);
        // Registers for data callbacks now; the first load waits for onVisibleChanged.
        dataManager.register(this);
    }

    private void initListView(View parent)
    {
        listView = (TXRefreshGetMoreListView) parent.findViewById(2131165277);
        // The adapter starts from a snapshot of the data manager's current data.
        listAdapter = new SoftwareListPageAdapter(context, listView, dataManager.buildSnapshot());
        listAdapter.setPageMode(true);
        listView.setAdapter(listAdapter);
        listView.setRefreshListViewListener(this);
        // Hidden until the first successful update makes it visible.
        listView.setVisibility(View.GONE);
        listView.setDivider(null);
        listView.setListSelector(android.R.color.transparent);
        // The list view and the adapter share one scroll listener instance.
        TXRefreshGetMoreListViewScrollListener st = new TXRefreshGetMoreListViewScrollListener();
        listView.setIScrollerListener(st);
        listAdapter.setScrollListener(st);

        errorStub = (ViewStub) parent.findViewById(2131165278);
        loadingView = (LoadingView) parent.findViewById(2131165279);
    }

    /**
     * Called for the first load, pull-from-start and reconnect. The START stat it records is
     * closed by END or CANCEL in onAppTabDataUpdated.
     */
    final void startLoad()
    {
        StatReporter.reportCostTime(200501, TIMETYPE.START, System.currentTimeMillis());
        dataManager.resetState();
    }

    /**
     * Types used here are 10 for an empty result, 20 once retries run out, and 30 for error -800.
     */
    private void showErrorPage(int errorType)
    {
        if (errorPage == null)
        {
            inflateErrorPage();
        }

        errorPage.setErrorType(errorType);
        if (listView != null)
        {
            listView.setVisibility(View.GONE);
        }
        errorPage.setVisibility(View.VISIBLE);
    }

    private void inflateErrorPage()
    {
        // A ViewStub can inflate only once, so callers reach this only while errorPage is still
        // null.
        errorStub.inflate();
        errorPage = (NormalErrorRecommendPage) getView().findViewById(2131165966);
        errorPage.setButtonClickListener(new TagClickListener(this));
    }

    @Override
    public void onVisibleChanged(boolean visibility)
    {
        if (firstResume)
        {
            firstResume = false;
            // With a root given, inflate attaches the views to contentLayout and returns it, so
            // initListView finds the children inside contentLayout.
            View parent = inflater.inflate(2130903044, contentLayout);
            contentLayout.requestLayout();
            contentLayout.forceLayout();
            contentLayout.invalidate();
            initListView(parent);
            startLoad();
            ConnectionManager.getInstance().addConnectivityListener(this);
        }
        else
        {
            dataManager.triggerUpdate();
        }

        // listAdapter stays null until initListView runs on the first call.
        if (listAdapter != null)
        {
            listAdapter.onResume();
            listAdapter.notifyDataSetChanged();
        }
        Log.d("YYB5_0", pageTag + "onResume------------" + 3);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (listAdapter != null)
        {
            listAdapter.onPause();
        }
        ConnectionManager.getInstance().removeConnectivityListener(this);
        Log.d("YYB5_0", pageTag + "onDestroy------------" + 3);
    }

    @Override
    public void loadData()
    {
        if (listAdapter != null)
        {
            listAdapter.onPause();
        }

        Log.e("YYB5_0", pageTag + "onPageTurnBackground------------" + 3 + ":::");
    }

    @Override
    public int getDefaultTab()
    {
        return 1;
    }

    @Override
    public int getTabType()
    {
        return 3;
    }

    @Override
    public void onTXRefreshListViewRefresh(ScrollState scrollState)
    {
        // FromEnd requests more items through getAppCount; FromStart reloads from scratch through
        // startLoad.
        if (ScrollState.ScrollState_FromEnd == scrollState)
        {
            dataManager.getAppCount();
        }
        if (ScrollState.ScrollState_FromStart == scrollState)
        {
            startLoad();
        }
    }

    @Override
    public void onAppTabDataUpdated(int flag, int errorcode, boolean hasnext, byte[] updatecontext, boolean issearch,
            ArrayList<ColorCardItem> colorlist, List<SearchResultItem> songlist)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
        if (errorcode == 0)
        {
            if (errorPage != null)
            {
                errorPage.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            pageContext = updatecontext;
            // Success with an empty list still cancels the stat and shows error page 10.
            if (songlist == null || songlist.size() == 0)
            {
                StatReporter.reportCostTime(200501, TIMETYPE.CANCEL, System.currentTimeMillis());
                showErrorPage(10);
            } else
            {
                listAdapter.setData(issearch, songlist, null, colorlist);
                if (issearch)
                {
                    // Flag -1 completes the refresh with false and a resource message; any other
                    // flag completes with true.
                    if (flag == -1)
                    {
                        StatReporter.reportCostTime(200501, TIMETYPE.END, System.currentTimeMillis());
                        listView.onRefreshComplete(false, hasnext, getString(2131361869));
                    } else
                    {
                        StatReporter.reportCostTime(200501, TIMETYPE.END, System.currentTimeMillis());
                        listView.onRefreshComplete(true, hasnext, null);
                    }
                } else
                {
                    // Non-search updates use the two-argument completion and do not record a stat
                    // end.
                    listView.onRefreshComplete(hasnext, true);
                }
            }
        } else
        {
            if (issearch)
            {
                StatReporter.reportCostTime(200501, TIMETYPE.CANCEL, System.currentTimeMillis());
                // Error -800 shows error page 30 without retrying or using up retryCount.
                if (-800 == errorcode)
                {
                    showErrorPage(30);
                } else
                {
                    // 失败后可重试
                    if (retryCount <= 0)
                    {
                        showErrorPage(20);
                    } else
                    {
                        retryCount--;
                        dataManager.refresh();
                    }
                }
            } else
            {
                // A failed non-search update only ends the refresh, without showing an error page.
                listView.onRefreshComplete(hasnext, false);
            }
        }
    }

    @Override
    public int getStPageId()
    {
        return 200501;
    }

    @Override
    public void refreshData()
    {
        reportPageST();
    }

    @Override
    public void onConnected(APN apn)
    {
        // Before the first visibility change there is no adapter, so a reconnect does nothing.
        if (listAdapter != null)
        {
            XLog.d("leobi", "app onConnected" + listAdapter.getDataCount());
            // A list that already has data is kept, and only an empty list reloads.
            if (listAdapter.getDataCount() > 0)
                return;
            startLoad();
        }
    }

    @Override
    public void onDisconnected(APN apn)
    {
        this.networkType = apn;
    }

    @Override
    public void onConnectivityChanged(APN from, APN to)
    {
        this.networkType = to;
    }
}
