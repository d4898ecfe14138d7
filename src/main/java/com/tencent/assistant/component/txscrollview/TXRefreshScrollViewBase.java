package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Scroll view with a loading header and footer: pulling past an end and releasing beyond the
 * layout's size starts a refresh, which the refresh listener is told about.
 */
public abstract class TXRefreshScrollViewBase<T extends View> extends TXScrollViewBase<T> {

    /** Refresh and load-more states of the pull-to-refresh lists. */
    public enum RefreshState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, REFRESH_LOAD_FINISH
    }

    protected TXLoadingLayoutBase mHeaderLayout;
    protected TXLoadingLayoutBase mFooterLayout;
    protected RefreshState mRefreshState = RefreshState.RESET;
    protected ITXRefreshListViewListener mRefreshListViewListener;

    public TXRefreshScrollViewBase(Context context, ScrollDirection direction, ScrollMode mode) {
        super(context, direction, mode);
        initLoadingLayouts(context);
    }

    public TXRefreshScrollViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingLayouts(context);
    }

    private void initLoadingLayouts(Context context) {
        if (mScrollMode == ScrollMode.PULL_FROM_START || mScrollMode == ScrollMode.BOTH) {
            mHeaderLayout = createLoadingLayout(context, ScrollMode.PULL_FROM_START);
        }
        if (mScrollMode == ScrollMode.PULL_FROM_END || mScrollMode == ScrollMode.BOTH) {
            mFooterLayout = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
        }
        updateUIFroMode();
    }

    protected abstract TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode mode);

    public void setRefreshListViewListener(ITXRefreshListViewListener listener) {
        mRefreshListViewListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshState == RefreshState.REFRESHING;
    }

    /** Ends a running refresh and springs the layout back. */
    public void onRefreshComplete(boolean success) {
        if (mRefreshState == RefreshState.REFRESHING) {
            setState(RefreshState.RESET);
        }
    }

    protected LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        if (isVertical()) {
            return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Puts the header before the content and the footer after it. */
    protected void updateUIFroMode() {
        LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        if (mHeaderLayout != null) {
            if (mHeaderLayout.getParent() == this) {
                removeView(mHeaderLayout);
            }
            addViewInternal(mHeaderLayout, 0, lp);
        }
        if (mFooterLayout != null) {
            if (mFooterLayout.getParent() == this) {
                removeView(mFooterLayout);
            }
            addViewInternal(mFooterLayout, -1, getLoadingLayoutLayoutParams());
        }
        refreshLoadingLayoutSize();
    }

    /**
     * Gives the header and footer the largest pull size and hides them behind negative padding,
     * so they only show while the layout is pulled.
     */
    protected void refreshLoadingLayoutSize() {
        int size = (int) ((isVertical() ? getHeight() : getWidth()) * 1.2f);
        int start = 0;
        int end = 0;
        if (mHeaderLayout != null && size > 0) {
            setLoadingLayoutSize(mHeaderLayout, size);
            start = -size;
        }
        if (mFooterLayout != null && size > 0) {
            setLoadingLayoutSize(mFooterLayout, size);
            end = -size;
        }
        if (isVertical()) {
            setPadding(getPaddingLeft(), start, getPaddingRight(), end);
        } else {
            setPadding(start, getPaddingTop(), end, getPaddingBottom());
        }
    }

    private void setLoadingLayoutSize(TXLoadingLayoutBase layout, int size) {
        if (layout.getLayoutParams() == null) {
            return;
        }
        if (isVertical()) {
            layout.setHeight(size);
        } else {
            layout.setWidth(size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding must change after this layout pass, so the update is posted.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingLayoutSize();
            }
        });
    }

    private TXLoadingLayoutBase currentLoadingLayout() {
        return mCurScrollState == ScrollState.ScrollState_FromEnd ? mFooterLayout : mHeaderLayout;
    }

    @Override
    protected int scrollMoveEvent() {
        int delt = super.scrollMoveEvent();
        TXLoadingLayoutBase layout = currentLoadingLayout();
        if (delt == 0 || layout == null) {
            return delt;
        }
        layout.onPull(delt);
        if (mRefreshState == RefreshState.REFRESHING || mRefreshState == RefreshState.REFRESH_LOAD_FINISH) {
            return delt;
        }
        int size = layout.getContentSize();
        if (mRefreshState != RefreshState.PULL_TO_REFRESH && size >= Math.abs(delt)) {
            setState(RefreshState.PULL_TO_REFRESH);
        } else if (mRefreshState == RefreshState.PULL_TO_REFRESH && size < Math.abs(delt)) {
            setState(RefreshState.RELEASE_TO_REFRESH);
        }
        return delt;
    }

    @Override
    protected void onTouchRelease() {
        if (mRefreshState == RefreshState.RELEASE_TO_REFRESH) {
            setState(RefreshState.REFRESHING);
        } else if (mRefreshState == RefreshState.REFRESHING || mRefreshState == RefreshState.REFRESH_LOAD_FINISH) {
            smoothScrollTo(0);
        } else {
            setState(RefreshState.RESET);
        }
    }

    protected void setState(RefreshState state) {
        mRefreshState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case REFRESH_LOAD_FINISH:
                onLoadFinish();
                break;
        }
    }

    protected void onReset() {
        mIsBeingDragged = false;
        mLayoutVisibilityChangesEnabled = true;
        if (mHeaderLayout != null) {
            mHeaderLayout.reset();
        }
        if (mFooterLayout != null) {
            mFooterLayout.reset();
        }
        smoothScrollTo(0);
    }

    protected void onPullToRefresh() {
        TXLoadingLayoutBase layout = currentLoadingLayout();
        if (layout != null) {
            layout.pullToRefresh();
        }
    }

    protected void onReleaseToRefresh() {
        TXLoadingLayoutBase layout = currentLoadingLayout();
        if (layout != null) {
            layout.releaseToRefresh();
        }
    }

    /** Holds the layout open at the loading layout's size and then tells the listener. */
    protected void onRefreshing() {
        TXLoadingLayoutBase layout = currentLoadingLayout();
        int value = 0;
        if (layout != null) {
            layout.refreshing();
            value = mCurScrollState == ScrollState.ScrollState_FromEnd ? layout.getContentSize() : -layout.getContentSize();
        }
        smoothScrollTo(value, new RefreshingScrollCallback(this));
    }

    protected void onLoadFinish() {
        mIsBeingDragged = false;
        smoothScrollTo(0);
    }

    /** Tells the refresh listener which end was pulled. */
    void notifyRefresh() {
        if (mRefreshListViewListener != null) {
            mRefreshListViewListener.onTXRefreshListViewRefresh(mCurScrollState);
        }
    }
}
