/*
 * Page that wraps a CategoryDetailListView with a full-page loading view and error page, plus a
 * footer loading view and footer error page, and toggles them as the list reports load state
 * through CategoryStateView. The third constructor binds the list to an AppScanManager, makes this
 * page its state listener and installs the popup's FloatTagHeader; setCategoryId then starts a
 * load. Both error pages use one shared RetryClickListener, and recycle detaches the list from the
 * data manager.
 */
package com.tencent.assistantv2.component.categorydetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.IScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.manager.AppScanManager;
import com.tencent.assistant.utils.DisplayUtils;

public class CategoryDetailListPage extends RelativeLayout implements CategoryStateView {
    private LoadingView loadingView;
    private NormalErrorRecommendPage errorPage;
    private CategoryDetailListView listView;

    private LoadingView footerLoadingView;
    private NormalErrorRecommendPage footerErrorPage;
    private Context context;
    /**
     * Package-visible copy of the last category set; the list view keeps its own copy for retries.
     */
    long categoryId = 0l;

    private View.OnClickListener retryListener = new RetryClickListener(this);

    public CategoryDetailListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs before this.context is set, so it must use its parameter or getContext().
        initViews(context);
        this.context = context;
    }

    public CategoryDetailListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        this.context = context;
    }

    public CategoryDetailListPage(Context context, ScrollMode mode, AppScanManager manager,
            FloatPopupWindow popupWindow) {
        super(context);
        initViews(context);
        this.context = context;
        // The data manager and tag header must be in place before setCategoryId, which reaches
        // both through loadCategory; the AttributeSet constructors set neither.
        listView.bindDataManager(manager);
        listView.setListener(this);
        listView.setDivider(null);
        // The popup's content view must be a FloatTagHeader or this cast fails. It is set before
        // setPopupWindow because that call moves the tag header.
        listView.setTagHeader((FloatTagHeader) popupWindow.getContentView(), true);
        listView.setPopupWindow(popupWindow);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.category_detail_list_page, this);
        listView = (CategoryDetailListView) findViewById(R.id.category_detail_list_view);
        // The list stays hidden, and the loading view visible, until showContent or showError is
        // called.
        listView.setVisibility(View.GONE);
        listView.getListView().setOverscrollFooter(null);
        listView.setDivider(null);
        // ColorDrawable(0) is fully transparent, so pressed rows get no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        // HeaderView implementation.
        View headerView = new View(getContext());
        // A 4dp transparent spacer above the first row.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils
                .dipToPx(getContext(), 4)));
        headerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.addHeaderView(headerView);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);

        footerLoadingView = (LoadingView) findViewById(R.id.footer_loading_view);
        footerLoadingView.setVisibility(View.GONE);
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(retryListener);
        footerErrorPage = (NormalErrorRecommendPage) findViewById(R.id.footer_err_page);
        footerErrorPage.setButtonClickListener(retryListener);
    }

    public ListView getListView() {
        return listView.getListView();
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setScrollListener(IScrollListener l) {
        listView.setIScrollerListener(l);
    }

    /**
     * Starts a load right away; the result comes back to this page through the CategoryStateView
     * methods below.
     */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        listView.loadCategory(categoryId);
    }

    /**
     * Empties the list's rows before a reload, so old items are not shown meanwhile.
     */
    public void clear() {
        // adapter stays null until the list view finds a SmartListAdapter in initAdapter.
        if (listView.adapter != null) {
            listView.adapter.clearData();
        }
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        listView.addTagClickListener(listener);
    }

    public void removeHeaderClickListener(View.OnClickListener listener) {
        listView.removeTagClickListener(listener);
    }

    @Override
    public void showError(int errorCode) {
        // showError, showContent and showLoading each leave one of the loading view, list and
        // error page visible and the other two gone.
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(errorCode);

    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    @Override
    public void showFooterLoading() {
        // The footer views change independently of the main views, so content stays visible while
        // more rows load or fail.
        footerLoadingView.setVisibility(View.VISIBLE);
        footerErrorPage.setVisibility(View.GONE);
    }

    @Override
    public void showFooterError(int errorCode) {
        footerLoadingView.setVisibility(View.GONE);
        footerErrorPage.setVisibility(View.VISIBLE);
        footerErrorPage.setErrorType(errorCode);
    }

    @Override
    public void hideFooter() {
        footerLoadingView.setVisibility(View.GONE);
        footerErrorPage.setVisibility(View.GONE);
    }

    public void recycle() {
        // Unregisters the list's data callback; bindDataManager must have run first.
        listView.recycleData();
    }

    /**
     * Only unregisters the adapter's listeners; notifyDataChanged registers them again and
     * redraws.
     */
    public void refreshData() {
        listView.refreshData();
    }

    public void notifyDataChanged() {
        listView.notifyDataChanged();
    }
    public void hideTagHeader() {
        // Resets the tag header through adjustHeader(false), which calls updateHeaderOffset(true,
        // 0).
        if (listView != null)
            listView.adjustHeader(false);
    }
}
