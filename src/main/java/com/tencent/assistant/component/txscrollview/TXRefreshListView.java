package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List that can be pulled down from its top to refresh.
 */
public class TXRefreshListView extends TXRefreshScrollViewBase<ListView> {

    public TXRefreshListView(Context context) {
        super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_START);
    }

    public TXRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createScrollContentView(Context context) {
        ListView listView = new ListView(context);
        listView.setCacheColorHint(0);
        return listView;
    }

    @Override
    protected TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode mode) {
        return new RefreshListLoading(context, mScrollDirection, mode);
    }

    public ListView getListView() {
        return mScrollContentView;
    }

    public void setAdapter(ListAdapter adapter) {
        mScrollContentView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollContentView.setOnScrollListener(listener);
    }

    public void setDivider(Drawable divider) {
        mScrollContentView.setDivider(divider);
    }

    public void setSelection(int position) {
        mScrollContentView.setSelection(position);
    }

    @Override
    protected boolean isReadyForScrollStart() {
        ListAdapter adapter = mScrollContentView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mScrollContentView.getFirstVisiblePosition() <= 0) {
            View first = mScrollContentView.getChildAt(0);
            return first != null && first.getTop() >= mScrollContentView.getTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForScrollEnd() {
        ListAdapter adapter = mScrollContentView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisiblePosition = mScrollContentView.getLastVisiblePosition();
        if (lastVisiblePosition >= mScrollContentView.getCount() - 1) {
            View last = mScrollContentView.getChildAt(lastVisiblePosition - mScrollContentView.getFirstVisiblePosition());
            return last != null && last.getBottom() <= mScrollContentView.getBottom();
        }
        return false;
    }

    @Override
    protected boolean isContentFullScreen() {
        return mScrollContentView.getFirstVisiblePosition() > 0
                || mScrollContentView.getLastVisiblePosition() < mScrollContentView.getCount() - 1;
    }
}
