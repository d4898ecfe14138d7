/*
 * Shows a paged list of app groups. onCreate binds the views first, then readIntentExtras creates
 * a GroupAppsEngine, registers this activity as its callback and requests the first page.
 * Scrolling to the end asks the engine for the next page. onGroupAppsLoaded turns each result into
 * one of four outcomes: showing the list, a full-page error, a toast for a failed later page, or a
 * retry. retryCount is shared by every failed result during the screen's life and is never reset,
 * so at most three retries happen in total.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.adapter.SpecialTopicAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.ArrayList;
import java.util.Map;

public class SpecailTopicActivity extends BaseActivity implements ITXRefreshListViewListener, AppGroupCallback {
    private Context context;
    private SpecialTopicAdapter adapter;
    private TXGetMoreListView listView;
    private LoadingView loadingView;
    NormalErrorRecommendPage errorPage;
    GroupAppsEngine topicModel;
    /**
     * Lowered once per retried failure; once it reaches zero, failures stop being retried.
     */
    private int retryCount = 3;

    /**
     * The same listener handles taps on the error page and on its button.
     */
    private View.OnClickListener clickListener = new SpecialTopicClickListener(this);
    private SecondNavigationTitleViewV5 titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.specail_topic);
        // Views must be looked up after setContentView and before readIntentExtras, which attaches
        // the adapter to listView.
        getUiHandler();
        readIntentExtras();
    }

    private void readIntentExtras() {
        topicModel = new GroupAppsEngine();
        topicModel.register(this);
        topicModel.refreshFirstPage(3);
        // The adapter starts with no groups; updateGroups fills it as pages arrive.
        adapter = new SpecialTopicAdapter(this.context, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.resumeDownload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        titleView.pauseDownload();
    }

    private void getUiHandler() {
        loadingView = (LoadingView) findViewById(R.id.loading);
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        errorPage.setOnClickListener(clickListener);
        errorPage.setButtonClickListener(clickListener);
        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setTitle(getResources().getString(R.string.top_title_zhuanti));
        titleView.showDownloadCenter();
        listView = (TXGetMoreListView) findViewById(R.id.app_list_view);
        listView.setDivider(null);
        listView.setSelector(getResources().getDrawable(R.drawable.pic_transparent));
        listView.setRefreshListViewListener(this);
    }

    @Override
    public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState) {
        // Only a pull from the end of the list loads more; every other scroll state is ignored.
        if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState) {
            topicModel.refreshNextPage();
        }
    }

    @Override
    public int getDefaultPageTag() {
        return 2004;
    }

    /**
     * @param seqId 请求序列号
     * @param type 返回类型
     * @param isFirst 是否是第一页
     * @param moduleInfoMap1 应用信息
     * @param rankList 置顶列表的排序
     * @param isLastPage 是否是最后一页
     */
    @Override
    public void onGroupAppsLoaded(int seqId, int type, boolean isFirst, Map<AppGroupInfo, ArrayList<SimpleAppModel>> moduleInfoMap1, ArrayList<Long> rankList, boolean isLastPage) {
        // On a non-empty map the list becomes visible and isFirst tells the adapter whether to
        // start over or append. An empty or null map shows error 10 on the first page. On a later
        // page it shows a toast and marks the list as having no more pages.
        if (type == 0) {// 结果成功
            if (moduleInfoMap1 != null && moduleInfoMap1.size() > 0) {
                launchSelfUpdateIfNeeded();
                adapter.updateGroups(moduleInfoMap1, isFirst);
                listView.onRefreshComplete(isLastPage, true);
            } else {
                if(isFirst) {
                    showError(10);
                } else {
                    Toast.makeText(context, R.string.list_get_more_loading_failed, Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete(true, false);
                }
            }
        } else if (-800 == type) {
            if (!isFirst && adapter != null && adapter.getCount() != 0) {
                Toast.makeText(context, R.string.list_get_more_loading_failed, Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete(true, false);
            } else {
                showError(30);
            }
        } else {
            // With retries left, the first-page request is repeated when no groups are shown, and
            // the next-page request otherwise. Example: starting from 3, failures one to three
            // retry and bring the count to 0. The fourth shows error 20 on an empty list, or a
            // toast on a filled one.
            if (retryCount <= 0) {
                if (adapter == null || adapter.getGroupCount() == 0) {
                    showError(20);
                } else {
                    Toast.makeText(context, R.string.list_get_more_loading_failed, Toast.LENGTH_SHORT).show();
                    listView.onRefreshComplete(true, false);
                }
            } else {
                if (adapter == null || adapter.getGroupCount() == 0) {
                    topicModel.refreshFirstPage(3);
                } else {
                    topicModel.refreshNextPage();
                }
                retryCount--;
            }
        }
    }

    /**
     * Hides the list and the loading view, then shows the error page with the given type.
     */
    private void showError(int faultType) {
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setErrorType(faultType);
    }

    /**
     * Shows only the list and hides loading and error views. It runs on each non-empty page before
     * the adapter is updated.
     */
    private void launchSelfUpdateIfNeeded() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    final void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
    }
}
