package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;

/**
 * The lists' standard loading layout: a spinner and a line of text, used as the pull header
 * (with the last refresh time) and as the load-more footer.
 */
public class RefreshListLoading extends TXLoadingLayoutBase {

    private static final String PREFS_NAME = "refresh_list_time";

    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView textView;
    private String refreshTimeKey;

    public RefreshListLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RefreshListLoading(Context context, ScrollDirection scrollDirection, ScrollMode scrollMode) {
        super(context, scrollDirection, scrollMode);
        initLayout(context);
    }

    private void initLayout(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        contentLayout.addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        contentLayout.addView(textView);
        // A header sits at the bottom of its pulled space, a footer at the top.
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                mScrollMode == ScrollMode.PULL_FROM_START ? Gravity.BOTTOM : Gravity.TOP));
        reset();
    }

    /** The key under which this list's last refresh time is kept. */
    public void setRefreshTimeKey(String key) {
        refreshTimeKey = key;
    }

    private boolean isHeader() {
        return mScrollMode == ScrollMode.PULL_FROM_START;
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
    }

    private String lastRefreshText() {
        if (TextUtils.isEmpty(refreshTimeKey)) {
            return "";
        }
        long time = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(refreshTimeKey, 0);
        return time <= 0 ? "" : "\n上次更新 " + DateFormat.format("MM-dd kk:mm", time);
    }

    @Override
    public void reset() {
        show(false, isHeader() ? "下拉刷新" + lastRefreshText() : "加载更多");
    }

    @Override
    public void pullToRefresh() {
        show(false, isHeader() ? "下拉刷新" + lastRefreshText() : "上拉加载更多");
    }

    @Override
    public void releaseToRefresh() {
        show(false, isHeader() ? "松开刷新" : "松开加载更多");
    }

    @Override
    public void refreshing() {
        show(true, isHeader() ? "正在刷新..." : "正在加载...");
    }

    @Override
    public void loadFinish(String label) {
        show(false, TextUtils.isEmpty(label) ? "已全部加载" : label);
    }

    @Override
    public void refreshSuc() {
        if (!TextUtils.isEmpty(refreshTimeKey)) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor.putLong(refreshTimeKey, System.currentTimeMillis()).apply();
        }
        show(false, "刷新成功");
    }

    @Override
    public void refreshFail(String label) {
        show(false, TextUtils.isEmpty(label) ? "刷新失败" : label);
    }

    @Override
    public void loadSuc() {
        show(false, "加载更多");
    }

    @Override
    public void loadFail() {
        show(false, "加载失败，点击重试");
    }

    @Override
    public void onPull(int scrollValue) {
    }

    @Override
    public void hideAllSubViews() {
        contentLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void showAllSubViews() {
        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    @Override
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    @Override
    public int getContentSize() {
        return mScrollDirection == ScrollDirection.SCROLL_DIRECTION_HORIZONTAL ? contentLayout.getWidth() : contentLayout.getHeight();
    }

    @Override
    public int getTriggerSize() {
        return getContentSize();
    }
}
