/*
 * Shows the apps of one topic, whose id, name and style come from the launch extras: either a
 * passed AppGroupInfo or separate string extras. onCreate binds views, then readIntentExtras reads
 * the extras, builds the adapter and title, and creates a SubjectEngine for the topic and reloads
 * it. Results return to onSubjectAppsLoaded, and scrolling to the end calls loadMore. A successful
 * result resets retryCount to 3, so the three retries apply to each run of consecutive failures.
 * The adapter's callback is registered in onResume and removed in onPause.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.adapter.SpecailTopicDetailAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.TXRefreshGetMoreListViewScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.SubjectEngine;
import com.tencent.assistant.module.callback.SubjectCallback;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class SpecailTopicDetailActivity extends BaseActivity implements ITXRefreshListViewListener, SubjectCallback {

    private SpecailTopicDetailAdapter adapter;
    private LoadingView loadingView;
    private TXGetMoreListView listView;
    NormalErrorRecommendPage errorPage;
    private Context context;
    /**
     * Stays 0 when the extras give no parsable id.
     */
    private int topicId = 0;
    private int topicStyle = 0;
    private String topicName;
    SubjectEngine topicDetailModel;
    private int retryCount = 3;
    private AppGroupInfo groupInfo;

    private View.OnClickListener clickListener = new SpecialTopicDetailClickListener(this);
    private SecondNavigationTitleViewV5 titleView;


    @Override
    public int getDefaultPageTag() {
        // Reads the extras again first, so the tag reflects the intent's topic id whenever this is
        // called. Id 5 gives 200505; any other id gives 200401.
        getUiHandler();
        return topicId == 5 ? 200505 : 200401;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.specail_topic_detail);
        // View lookup has to come first, because readIntentExtras uses listView and titleView.
        launchSelfUpdateIfNeeded();
        readIntentExtras();
        // Runs after readIntentExtras so that topicId is already filled from the extras.
        reportStInfo();
    }

    @Override
    public boolean shouldReportSt() {
        // onCreate calls reportStInfo itself, which tags the record with the topic id as content
        // id.
        return false;
    }

    @Override
    public void reportStInfo() {
        STInfoV2 info = this.buildStInfo();
        // buildStInfo may return null. The content id is only added when it is not null, but the
        // report call runs in either case.
        if (info != null) {
            info.updateContentId(STCommonInfo.ContentIdType.SPECIAL, String.valueOf(topicId));
        }
        StatReporter.reportSTInfo(info);
    }

    private void readIntentExtras() {
        getUiHandler();
        // groupInfo is null here when the extras carried only string values. The first successful
        // result then supplies it.
        adapter = new SpecailTopicDetailAdapter(this, listView,groupInfo, null);
        adapter.setTopicId(topicId);
        adapter.setLayoutMode(topicStyle);
        listView.setAdapter(adapter);
        // Without a name, the title falls back to a string resource and topicName becomes "". This
        // means SubjectEngine receives "" rather than null.
        if (TextUtils.isEmpty(topicName)) {
            titleView.setTitle((String) getString(2131362156));
            topicName = "";
        } else {
            titleView.setTitle(topicName);
        }

        // The same scroll listener is given to both the list and the adapter, which links the
        // list's scrolling to the adapter.
        TXRefreshGetMoreListViewScrollListener scrollListener = new TXRefreshGetMoreListViewScrollListener();
        listView.setIScrollerListener(scrollListener);
        adapter.setInvalidater(scrollListener);

        topicDetailModel = new SubjectEngine(topicId, topicName);
        topicDetailModel.register(this);
        topicDetailModel.reload();
    }

    private void getUiHandler() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A passed AppGroupInfo takes priority and supplies name and id. In that case the
            // style extra is not read, and topicStyle keeps its current value.
            this.groupInfo = (AppGroupInfo) bundle.get("com.tencent.assistant.APP_GROUP_INFO");
            if (this.groupInfo != null){
                this.topicName = this.groupInfo.name;
                this.topicId = groupInfo.id;
            }
            else{
                String tempId = bundle.getString("com.tencent.assistant.TOPICID");
                try {
                    // A missing or non-numeric value, such as null or "abc", makes
                    // Integer.parseInt throw. The exception is swallowed and the previous value is
                    // kept.
                    topicId = Integer.parseInt(tempId);
                } catch (Exception e) {

                }

                tempId = bundle.getString("com.tencent.assistant.TOPICSTYLE");
                try {
                    topicStyle = Integer.parseInt(tempId);
                } catch (Exception e) {
                }
                topicName = bundle.getString("com.tencent.assistant.TOPICNAME");
            }
        }
    }

    private void launchSelfUpdateIfNeeded() {

        loadingView = (LoadingView) findViewById(R.id.loading);
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        errorPage.setOnClickListener(clickListener);
        errorPage.setButtonClickListener(clickListener);
        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setShareMode(false);
        titleView.showDownloadCenter();
        listView = (TXGetMoreListView) findViewById(R.id.app_list_view);

        listView.setDivider(null);
        listView.setSelector(getResources().getDrawable(R.drawable.pic_transparent));
        listView.setRefreshListViewListener(this);
    }

    private void showError(int faultType) {
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setErrorType(faultType);
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    final void showLoading() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState) {
        if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd) {
            topicDetailModel.loadMore();
        }
    }

    /**
     * @param seqId 请求序列号
     * @param type 返回类型
     * @param isFirst 是否是第一页
     * @param moduleInfoMap 应用信息
     * @param group 专题信息
     */
    @Override
    public void onSubjectAppsLoaded(int seqId, int type, boolean isFirst, List<SimpleAppModel> moduleInfoMap,AppGroupInfo group) {
        // Success clears the retry budget. Group info from the result is used only when the extras
        // gave none. The list is told whether the engine has finished. On the first page, a null
        // or empty list shows error 50; otherwise the list becomes visible.
        if (type == 0) {
            retryCount = 3;
            if (groupInfo == null){
                groupInfo = group;
                adapter.setGroupInfo(groupInfo);
            }
            adapter.updateModels(isFirst, moduleInfoMap);
            listView.onRefreshComplete(topicDetailModel.isFinished(), true);
            if (isFirst) {
                if (moduleInfoMap == null || moduleInfoMap.size() == 0) {
                    showError(50);
                } else {
                    showList();
                }
            }
        } else if (-800 == type) {
            // A later page failing over a non-empty list only ends the refresh. Otherwise error 30
            // fills the page.
            if (!isFirst && adapter != null && adapter.getCount() != 0) {
                listView.onRefreshComplete(true, false);
            } else {
                showError(30);
            }
        } else {
            // Example: after three failures in a row with no success between them, the fourth
            // shows error 20 on an empty list, or ends the refresh on a filled one. Before that,
            // reload or loadMore is chosen by whether any models are shown.
            if (retryCount <= 0){
                if (adapter == null || adapter.getModelCount() == 0) {
                    showError(20);
                } else {
                    listView.onRefreshComplete(true, false);
                }
            }else{
                if (adapter == null || adapter.getModelCount() == 0) {
                    topicDetailModel.reload();
                } else {
                    topicDetailModel.loadMore();
                }
                retryCount--;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows and re-registers the adapter callback that onPause removed. The
            // adapter therefore gets callbacks only while the screen is between resume and pause.
            adapter.notifyDataSetChanged();
            adapter.registerCallback();
        }
        titleView.resumeDownload();
    }

    @Override
    protected void onPause() {
        super.onPause();
        titleView.pauseDownload();
        if (adapter != null) {
            adapter.unregisterCallback();
        }
    }
}
