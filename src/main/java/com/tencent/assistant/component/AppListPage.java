/*
 * Shows either a loading view, an app list or an error page, and switches between them on
 * ApplistRefreshListener callbacks from the AppListView it wraps. Other calls such as setting the
 * adapter, loading the first page and the lifecycle hooks are passed straight to that list. Only
 * the constructor that takes an AppListEngine gives the list its engine and registers this page as
 * its listener. The two attribute-set constructors do neither.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.AppListView.ApplistRefreshListener;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.module.AppListEngine;

public class AppListPage extends RelativeLayout implements ApplistRefreshListener {

    private Context mContext;
    private LayoutInflater inflater;

    private LoadingView loadingView;
    private NormalErrorRecommendPage errorPage;
    private AppListView listView;

    /**
     * The engine goes to the list, which registers its own callback with it. This page then
     * receives the list's load outcomes.
     */
    public AppListPage(Context context, ScrollMode mode, AppListEngine appEngine) {
        super(context);
        initView(context);
        mContext = context;
        listView.setmAppEngine(appEngine);
        listView.registerRefreshListener(this);
        listView.setDivider(null);
    }

    public AppListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    public AppListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        View viewRoot = inflater.inflate(R.layout.applist_page, this);
        listView = (AppListView) viewRoot.findViewById(R.id.applist);
        // Until a callback arrives, only the loading view is visible.
        listView.setVisibility(View.GONE);
        loadingView = (LoadingView) viewRoot.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        errorPage = (NormalErrorRecommendPage) viewRoot.findViewById(R.id.error_page);
        // refreshClick is already assigned at this point, because field initializers run after
        // super() and before initView.
        errorPage.setButtonClickListener(refreshClick);
    }

    private OnClickListener refreshClick = new AppListRefreshClickListener(this);

    public ListView getListView() {
        return listView.getListView();
    }

    public boolean isScrollStateIdle() {
        return listView.isScrollStateIdle();
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void loadFirstPage() {
        listView.loadFirstPage();
    }

    public void setViewPageListener(ViewPageScrollListener listener) {
        listView.setViewPageListener(listener);
    }

    /**
     * The codes come from AppListView: 10 for an empty first result, 30 for error -800, and 20
     * when a first-page load fails again after its retry.
     */
    @Override
    public void onErrorHappened(int type) {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(type);
    }

    @Override
    public void onNetworkNoError() {
        listView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A failed next page leaves the list visible; the list's own footer has already been
     * completed.
     */
    @Override
    public void onNextPageLoadFailed() {

    }

    @Override
    public void onNetworkLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * The list unregisters its callback from the engine, so no further load outcomes reach this
     * page.
     */
    public void recycleData() {
        listView.recycleData();
    }

    public void onPause() {
        listView.onPause();
    }

    public void onResume() {
        listView.onResume();
    }

    public void removeTopPadding() {
        listView.removeTopPadding();
    }

}
