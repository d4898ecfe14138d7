/*
 * Lists other apps by the author of a given package, fetched page by page from AuthorAppsEngine.
 * onCreate reads the package name, author name and paging state from the intent, builds the views,
 * registers as the engine's callback and sends the first request, keeping its sequence number in
 * requestId. onAppListLoaded applies only the response whose seq matches requestId and switches
 * between the loading, list and error views through showState. Scrolling to the end of the list
 * requests the next page with the saved pageContext while hasNext is true. The callback is
 * unregistered in onDestroy.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AuthorAppsEngine;
import com.tencent.assistant.module.callback.AuthorAppsCallback;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class AuthorOtherAppsActivity extends BaseActivity implements ITXRefreshListViewListener, AuthorAppsCallback {
    private AppAdapter adapter;
    AuthorAppsEngine appListModel;
    private String authorName;
    private LoadingView loadingView;
    private NormalErrorRecommendPage errorPage;
    private ArrayList<SimpleAppModel> firstPageData;
    private boolean hasNext;
    /**
     * Holds the sequence of the newest request. It is replaced on every page request, so responses
     * to earlier requests are dropped.
     */
    int requestId;
    private SecondNavigationTitleViewV5 titleBar;
    private TXGetMoreListView listView;
    String pkgName;
    /**
     * Opaque paging cookie sent with each next-page request. It is replaced only when a non-empty
     * page arrives.
     */
    byte[] pageContext;
    /**
     * Attached to the error page's button.
     */
    private View.OnClickListener retryListener = new AuthorOtherAppsClickListener(this);

    /**
     * Static bridge that only forwards to showState.
     */
    static void doShowState(AuthorOtherAppsActivity activity, boolean loaded, boolean hasData) {
        activity.showState(loaded, hasData);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Intent extras are read before super.onCreate. This only needs getIntent(), not the
        // views.
        readIntentExtras();
        super.onCreate(bundle);
        setContentView(R.layout.activity_author_other_apps);
        this.appListModel = new AuthorAppsEngine();
        // The page size is set before the first request, so every request uses 20.
        this.appListModel.pageSize = 20;
        getUiHandler();
        this.appListModel.register(this);
        this.requestId = this.appListModel.requestByAuthor(this.pkgName);
        // The loading view stays up until onAppListLoaded handles the matching response.
        showState(false, false);
    }

    /**
     * When not loaded, only the loading view shows and hasData is ignored. When loaded with data,
     * the list shows. When loaded without data, the error page shows.
     */
    void showState(boolean loaded, boolean hasData) {
        if (loaded) {
            this.loadingView.setVisibility(View.INVISIBLE);
            if (hasData) {
                this.listView.setVisibility(View.VISIBLE);
                this.errorPage.setVisibility(View.INVISIBLE);
                return;
            }
            this.listView.setVisibility(View.INVISIBLE);
            this.errorPage.setVisibility(View.VISIBLE);
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.INVISIBLE);
        this.errorPage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.titleBar.resumeDownload();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.titleBar.pauseDownload();
    }

    @Override
    protected void onDestroy() {
        this.appListModel.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getDefaultPageTag() {
        return 2023;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.pkgName = intent.getStringExtra("pkgname");
        this.authorName = intent.getStringExtra("author_name");
        this.firstPageData = intent.getParcelableArrayListExtra("first_page_data");
        this.pageContext = intent.getByteArrayExtra("page_context");
        // hasNext defaults to false, and pageContext and firstPageData may be null when their
        // extras are missing.
        this.hasNext = intent.getBooleanExtra("has_next", false);
    }

    // Sets up the title bar, list, loading and error views.
    private void getUiHandler() {
        this.titleBar = (SecondNavigationTitleViewV5) findViewById(R.id.titlebar);
        this.titleBar.setActivity(this);
        this.titleBar.setTitleWithEllipsis(String.format(getString(R.string.app_author_with_tag), this.authorName), TextUtils.TruncateAt.MIDDLE);
        this.titleBar.showDownloadCenter();
        this.listView = (TXGetMoreListView) findViewById(R.id.app_list);
        this.loadingView = (LoadingView) findViewById(R.id.common_loading);
        this.errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        this.errorPage.setButtonClickListener(this.retryListener);
        ImageView imageView = new ImageView(this);
        // A transparent-backed spacer 6 dp tall sits above the first row as a list header.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 6.0f)));
        imageView.setBackgroundColor(getResources().getColor(17170445));
        this.listView.addHeaderView(imageView);
        this.adapter = new AppAdapter(this, this.listView, new AppListPageModel());
        this.adapter.setRequestParams(getDefaultPageTag(), -100L, "08");
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        // The list's more-pages state starts from the intent's hasNext, before any response
        // arrives.
        this.listView.onRefreshComplete(this.hasNext);
        this.listView.setRefreshListViewListener(this);
    }

    @Override
    public void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> list, boolean hasNext, byte[] pageContext) {
        // A response whose seq differs from requestId belongs to an older request and changes
        // nothing.
        if (seq == this.requestId) {
            if (errorCode == 0) {
                // An empty page with rows already shown keeps the list and marks no more pages.
                // With no rows, the page falls back to error type 10.
                if (list == null || list.size() == 0) {
                    if (this.adapter.getCount() > 0) {
                        showState(true, true);
                        this.listView.onRefreshComplete(false);
                        return;
                    }
                    this.errorPage.setErrorType(10);
                    showState(true, false);
                    return;
                }
                this.pageContext = pageContext;
                this.hasNext = hasNext;
                // Each non-empty page is passed to setData with false as the first argument, then
                // the list is redrawn and its more-pages state follows the new hasNext.
                this.adapter.setData(false, list);
                this.adapter.notifyDataSetChanged();
                showState(true, true);
                this.listView.onRefreshComplete(this.hasNext);
            } else if (errorCode == -800) {
                this.errorPage.setErrorType(30);
                showState(true, false);
            } else if (this.adapter.getCount() > 0) {
                this.listView.onRefreshComplete(hasNext, false);
                showState(true, true);
            } else {
                this.errorPage.setErrorType(20);
                showState(true, false);
            }
        }
    }

    @Override
    public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState) {
        // Only a scroll that reaches the end of the list, and only while more pages exist, sends a
        // request. requestId then moves to that request.
        if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState && this.hasNext) {
            this.requestId = this.appListModel.requestByAuthorAndCookie(this.pkgName, this.pageContext);
        }
    }

    @Override
    public void reportStInfo() {
        STInfoV2 buildStInfo = buildStInfo();
        if (buildStInfo != null) {
            // Prefixing with "" turns a null author name into the text "null" in extraData.
            buildStInfo.extraData = "" + this.authorName;
        }
        StatReporter.reportSTInfo(buildStInfo);
    }
}
