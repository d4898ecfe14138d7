/*
 * Wraps a CategoryListView with a loading view and an error page in one layout. Each refresh
 * callback from the list leaves exactly one of the three visible. The page starts with the loading
 * view shown and the list hidden. Calls for the adapter, category type, data and pause or resume
 * are forwarded to the list view.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

public class CategoryListPage extends RelativeLayout implements
        CategoryListView.CategoryApplistRefreshListener {

    private Context mContext;
    private CategoryListView listView;
    private LoadingView loadingView;
    private NormalErrorRecommendPage errorPage;
    private LayoutInflater inflater;



    public void setCategoryType(long categoryType) {
        if (listView != null) {
            listView.setCategoryType(categoryType);
        }
    }

    /**
     * No null check is needed because every constructor sets listView through initView.
     */
    public ListView getListView() {
        return this.listView.getListView();
    }

    public boolean isScrollStateIdle() {
        return listView.isScrollStateIdle();
    }

    public CategoryListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        mContext = context;
        // Registration must come after initView, since listView is only found there. Each
        // constructor repeats the same three steps.
        listView.registerListener(this);
    }

    public CategoryListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
        listView.registerListener(this);
    }

    public CategoryListPage(Context context) {
        super(context);
        initView(context);
        mContext = context;
        listView.registerListener(this);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.category_listpage, this);
        listView = (CategoryListView) findViewById(R.id.app_listview);
        listView.setVisibility(View.GONE);
        listView.setDivider(null);

        // A transparent selector and a zero cache colour hint keep rows free of a highlight or
        // solid fill.
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_recommend_page);
        // refreshClick is a field initializer, which Java runs after super() and before the
        // constructor body, so it is already set when initView passes it here.
        errorPage.setButtonClickListener(refreshClick);
    }

    private OnClickListener refreshClick = new RefreshClickListener(this);

    public void setViewPageListener(ViewPageScrollListener listener) {

        listView.setViewPageListener(listener);
    }

    public void setAdapter(BaseAdapter adapter) {

        listView.setAdapter(adapter);
    }

    @Override
    public void onErrorHappened(int errorType) {
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorPage.setErrorType(errorType);
    }

    @Override
    public void onNetworkNoError() {
        listView.setVisibility(View.VISIBLE);
        errorPage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onNextPageLoadFailed() {
        // A failed load of a further page only shows a short toast, and the current list stays
        // visible.
        Toast.makeText(mContext, "拉取失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    public void recycleData() {
        listView.recycleData();
    }

    public void refreshData() {
        listView.refreshData();
    }

    public void onPause() {
        listView.onPause();
    }

    public void onResume() {
        listView.onResume();
    }

}
