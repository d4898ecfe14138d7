/*
 * Wraps a ListView in the pull-to-refresh base so that pulling from the top refreshes the list and
 * scrolling to the end loads the next page. A pull from the start hands its indicator from the
 * base's header to a copy held as the list's first header row, and that copy stays visible in the
 * list while the refresh runs. Reaching the end works another way: onScroll records whether the
 * last row is fully shown, and onScrollStateChanged asks the listener for more once scrolling goes
 * idle. refreshState drives the footer's look and blocks repeat page requests until
 * onRefreshComplete moves it back to RESET.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.ThreadHandlers;

public class TXRefreshGetMoreListView extends TXRefreshScrollViewBase<ListView> implements AbsListView.OnScrollListener {
    /**
     * Loading layout inside the FrameLayout added as the list's header row, at position 0 when one
     * is added; it shows the refresh indicator while scrolled with the rows.
     */
    protected TXLoadingLayoutBase headerWrapperLayout;
    protected TXLoadingLayoutBase footerLayout;
    private IScrollListener scrollListener;
    /**
     * Page-load state shared by the scroll callbacks, onRefreshComplete and updateFooterState;
     * only RESET allows a new end-of-list request.
     */
    protected RefreshState refreshState = RefreshState.RESET;
    /**
     * Kept apart because the ListView hands back its own wrapping adapter once header or footer
     * views are added.
     */
    private ListAdapter rawAdapter;
    private int scrollState = 0;
    /**
     * Set by every onScroll call and read when scrolling goes idle.
     */
    private boolean scrollEndReached = false;
    private String refreshTimeKey;

    public TXRefreshGetMoreListView(Context context, TXScrollViewBase.ScrollMode mode) {
        super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
        // A zero (transparent) cache color hint lets the background show through while the list
        // scrolls.
        this.mScrollContentView.setCacheColorHint(0);
    }

    public TXRefreshGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mScrollContentView.setCacheColorHint(0);
    }

    public void setRefreshTimeKey(String key) {
        this.refreshTimeKey = key;
        if (this.mHeaderLayout != null) {
            ((RefreshListLoading) this.mHeaderLayout).setRefreshTimeKey(key);
        }
    }

    @Override
    protected void updateUIFroMode() {
        // mHeaderLayout goes back in at index 0. It is removed first if already a child of this
        // view, because adding a view that already has a parent throws. The base's end layout is
        // dropped because the list's own footer row takes its place.
        LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        if (this.mHeaderLayout != null) {
            if (this.mHeaderLayout.getParent() == this) {
                removeView(this.mHeaderLayout);
            }
            addViewInternal(this.mHeaderLayout, 0, lp);
        }
        this.mFooterLayout = null;
        refreshLoadingLayoutSize();
    }

    /**
     * Shows the result on both header layouts and hides the inner one's sub-views at once. The
     * state change and footer update wait 900 ms in RefreshCompleteTask, so the result text stays
     * on screen before the reset.
     */
    public void onRefreshComplete(boolean success, boolean hasMore, String text) {
        if (this.headerWrapperLayout != null) {
            if (success) {
                this.headerWrapperLayout.refreshSuc();
                this.mHeaderLayout.refreshSuc();
            } else {
                this.headerWrapperLayout.refreshFail(text);
                this.mHeaderLayout.refreshFail(text);
            }
        }
        this.mHeaderLayout.hideAllSubViews();
        ThreadHandlers.getMainHandler().postDelayed(new RefreshCompleteTask(this, hasMore), 900L);
    }

    @Override
    public void onRefreshComplete(boolean success) {
        onRefreshComplete(success, true);
    }

    /**
     * State moves as follows: REFRESHING goes to RESET on success or REFRESH_LOAD_FINISH on
     * failure. REFRESH_LOAD_FINISH always goes back to RESET. RESET goes to REFRESH_LOAD_FINISH
     * only on failure. For example, a failed page load leaves the footer showing the row count,
     * and the next completion resets it.
     */
    public void onRefreshComplete(boolean success, boolean hasMore) {
        super.onRefreshComplete(success);
        if (this.refreshState == RefreshState.REFRESHING) {
            if (success) {
                this.refreshState = RefreshState.RESET;
            } else {
                this.refreshState = RefreshState.REFRESH_LOAD_FINISH;
            }
        } else if (this.refreshState == RefreshState.REFRESH_LOAD_FINISH) {
            this.refreshState = RefreshState.RESET;
        } else if (this.refreshState == RefreshState.RESET && !success) {
            this.refreshState = RefreshState.REFRESH_LOAD_FINISH;
        }
        updateFooterState(hasMore);
    }

    @Override
    protected void onReset() {
        TXLoadingLayoutBase innerLayout = null;
        TXLoadingLayoutBase wrapperLayout = null;
        int selection = 0;
        boolean smoothScrollToTop = false;
        // Only a pull from the start has an in-list indicator to hand back; other pulls just reset
        // the drag flags and scroll.
        if (this.mCurScrollState == ScrollState.ScrollState_FromStart) {
            if (!(this.mHeaderLayout == null || this.headerWrapperLayout == null)) {
                innerLayout = this.mHeaderLayout;
                wrapperLayout = this.headerWrapperLayout;
                // Negative header height. With a 150 px header the content is shifted to -150,
                // which makes up for the wrapper row that is about to be hidden.
                selection = 0 - this.mHeaderLayout.getContentSize();
                // Position 0 is the wrapper header, so a first visible position of 0 or 1 means
                // the list is still at its top and the jump back is applied. Further down, it is
                // skipped so the reader's place is kept.
                if (Math.abs(this.mScrollContentView.getFirstVisiblePosition() - 0) <= 1) {
                    smoothScrollToTop = true;
                } else {
                    smoothScrollToTop = false;
                }
            }
        }
        if (!(wrapperLayout == null || wrapperLayout.getVisibility() != View.VISIBLE || innerLayout == null)) {
            wrapperLayout.setVisibility(View.GONE);
            innerLayout.showAllSubViews();
            if (smoothScrollToTop) {
                this.mScrollContentView.setSelection(0);
                contentViewScrollTo(selection);
            }
        }
        this.mIsBeingDragged = false;
        this.mLayoutVisibilityChangesEnabled = true;
        smoothScrollTo(0);
        // ResetTask runs 200 ms later, after the smooth scroll back to 0 has had time to play.
        postDelayed(new ResetTask(this), 200);
    }

    @Override
    protected void onRefreshing() {
        TXLoadingLayoutBase innerLayout = null;
        ListView adapterView = this.mScrollContentView;
        int scrollToY = 0;
        ListAdapter adapter = adapterView.getAdapter();
        // With no rows there is no list to move the indicator into, so the base class handles the
        // refresh.
        if (adapter == null || adapter.isEmpty()) {
            super.onRefreshing();
            return;
        }
        TXLoadingLayoutBase wrapperLayout = null;
        if (this.mCurScrollState == ScrollState.ScrollState_FromStart) {
            if (!(this.mHeaderLayout == null || this.headerWrapperLayout == null)) {
                innerLayout = this.mHeaderLayout;
                wrapperLayout = this.headerWrapperLayout;
                // Moves the content by the current pull plus the header height so the rows stay
                // put while the wrapper row appears. For example, a scrollY of -200 with a 150 px
                // header gives -50.
                scrollToY = getScrollY() + this.mHeaderLayout.getContentSize();
            }
        }
        if (innerLayout != null) {
            innerLayout.refreshing();
            innerLayout.hideAllSubViews();
        }
        if (wrapperLayout != null) {
            wrapperLayout.setVisibility(View.VISIBLE);
            wrapperLayout.refreshing();
        }
        // Stays off while the wrapper shows the indicator; onReset and onLoadFinish turn it back
        // on.
        this.mLayoutVisibilityChangesEnabled = false;
        contentViewScrollTo(scrollToY);
        this.mScrollContentView.setSelection(0);
        smoothScrollTo(0, new RefreshingScrollCallback(this));
    }

    @Override
    protected void onLoadFinish() {
        // Same hand-back of the indicator as onReset, but it also resets mHeaderLayout and posts
        // no delayed task.
        if (this.mCurScrollState == ScrollState.ScrollState_FromStart
                && this.mHeaderLayout != null && this.headerWrapperLayout != null) {
            TXLoadingLayoutBase innerLayout = this.mHeaderLayout;
            TXLoadingLayoutBase wrapperLayout = this.headerWrapperLayout;
            int selection = 0 - this.mHeaderLayout.getContentSize();
            boolean smoothScrollToTop;
            if (Math.abs(this.mScrollContentView.getFirstVisiblePosition() - 0) <= 1) {
                smoothScrollToTop = true;
            } else {
                smoothScrollToTop = false;
            }
            if (wrapperLayout.getVisibility() == View.VISIBLE) {
                wrapperLayout.setVisibility(View.GONE);
                innerLayout.showAllSubViews();
                if (smoothScrollToTop) {
                    this.mScrollContentView.setSelection(0);
                    contentViewScrollTo(selection);
                }
            }
            this.mIsBeingDragged = false;
            this.mLayoutVisibilityChangesEnabled = true;
            if (this.mHeaderLayout != null) {
                this.mHeaderLayout.reset();
            }
            smoothScrollTo(0);
        }
    }

    protected void refreshFooterState() {
        updateFooterState(true);
    }

    /**
     * hasMore counts only in RESET, where it picks loadSuc or loadFail. REFRESH_LOAD_FINISH shows
     * the raw adapter's item count, or 0 when no adapter is set. Without a footer nothing happens.
     */
    protected void updateFooterState(boolean hasMore) {
        int total = 0;
        if (this.footerLayout != null) {
            switch (this.refreshState) {
                case RESET:
                    if (hasMore) {
                        this.footerLayout.loadSuc();
                        return;
                    } else {
                        this.footerLayout.loadFail();
                        return;
                    }
                case REFRESHING:
                    this.footerLayout.refreshing();
                    return;
                case REFRESH_LOAD_FINISH:
                    if (getRawAdapter() != null) {
                        total = getRawAdapter().getCount();
                    }
                    this.footerLayout.loadFinish(DisplayUtils.getFormattedCount(getContext(), total));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected ListView createScrollContentView(Context context) {
        ListView view = new ListView(context);
        // With ScrollMode.NONE the list gets no header wrapper, no footer and no scroll listener,
        // so end-of-list loading never starts.
        if (this.mScrollMode != ScrollMode.NONE) {
            this.headerWrapperLayout = createHeaderWrapperLayout(context, view, ScrollMode.PULL_FROM_START);
            this.footerLayout = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
            this.footerLayout.setVisibility(View.VISIBLE);
            view.addFooterView(this.footerLayout);
            view.setOnScrollListener(this);
        }
        return view;
    }

    /**
     * The loading layout starts GONE inside a full-width FrameLayout. It is added as a header that
     * can't be selected, and the method returns the inner layout, not the frame.
     */
    protected TXLoadingLayoutBase createHeaderWrapperLayout(Context context, ListView addToView, ScrollMode mode) {
        FrameLayout layout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        TXLoadingLayoutBase headerLayout = createLoadingLayout(context, mode);
        headerLayout.setVisibility(View.GONE);
        layout.addView(headerLayout, lp);
        addToView.addHeaderView(layout, null, false);
        return headerLayout;
    }

    /**
     * Swaps the footer row for the given view, which must be a TXLoadingLayoutBase or the cast
     * throws. A null argument leaves the current footer alone.
     */
    public void addFooterView(View contentView) {
        if (contentView != null) {
            if (this.footerLayout != null) {
                this.mScrollContentView.removeFooterView(this.footerLayout);
            }
            this.footerLayout = (TXLoadingLayoutBase) contentView;
            this.mScrollContentView.addFooterView(this.footerLayout);
            this.footerLayout.setVisibility(View.VISIBLE);
            // Redraws with hasMore true, so a new footer in RESET shows loadSuc.
            refreshFooterState();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Scrolling stopped at the end of the list: request the next page
        if (scrollState == SCROLL_STATE_IDLE && this.scrollEndReached && this.refreshState == RefreshState.RESET) {
            if (this.mRefreshListViewListener != null) {
                this.mRefreshListViewListener.onTXRefreshListViewRefresh(ScrollState.ScrollState_FromEnd);
            }
            // Setting REFRESHING here stops later idle events from asking for the same page again
            // until onRefreshComplete runs.
            this.refreshState = RefreshState.REFRESHING;
            refreshFooterState();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.mScrollContentView != null) {
            this.scrollEndReached = isReadyForScrollEnd();
            if (this.scrollListener != null) {
                this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    protected TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode lable) {
        return new RefreshListLoading(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, lable);
    }

    @Override
    protected boolean isReadyForScrollStart() {
        boolean result = true;
        ListAdapter adapter = this.mScrollContentView.getAdapter();
        // An empty list counts as being at both ends, so pulling is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 is the header wrapper, so positions 0 and 1 both count as the top. The first
        // child must not sit above the list's top edge.
        if (this.mScrollContentView.getFirstVisiblePosition() <= 1) {
            View firstItem = this.mScrollContentView.getChildAt(0);
            if (firstItem != null) {
                if (firstItem.getTop() < this.mScrollContentView.getTop()) {
                    result = false;
                }
                return result;
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForScrollEnd() {
        boolean result = true;
        ListAdapter adapter = this.mScrollContentView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // getCount includes header and footer rows. With 10 items, one header and one footer,
        // lastItemPosition is 11, so the last visible position must reach 10, the last data row.
        int lastItemPosition = this.mScrollContentView.getCount() - 1;
        int lastVisiblePosition = this.mScrollContentView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // getChildAt uses indexes among the visible children, so the first visible position is
            // subtracted from the adapter position.
            View lastVisibleChild = this.mScrollContentView.getChildAt(lastVisiblePosition - this.mScrollContentView.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                if (lastVisibleChild.getBottom() > this.mScrollContentView.getBottom()) {
                    result = false;
                }
                return result;
            }
        }
        return false;
    }

    @Override
    protected boolean isContentFullScreen() {
        // Always false, whatever the content size.
        return false;
    }

    public void setDivider(Drawable divider) {
        this.mScrollContentView.setDivider(divider);
    }

    public void setListSelector(int selection) {
        this.mScrollContentView.setSelector(selection);
    }

    public void setSelection(int position) {
        this.mScrollContentView.setSelection(position);
    }

    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored, so the previous adapter and rawAdapter stay in place.
        if (adapter != null) {
            this.rawAdapter = adapter;
            this.mScrollContentView.setAdapter(adapter);
        }
    }

    public ListAdapter getRawAdapter() {
        return this.rawAdapter;
    }

    public void setSelector(Drawable sel) {
        if (!(this.mScrollContentView == null || sel == null)) {
            this.mScrollContentView.setSelector(sel);
        }
    }

    public int getFirstVisiblePosition() {
        // Returns -1 when there is no list view.
        return this.mScrollContentView != null ? this.mScrollContentView.getFirstVisiblePosition() : -1;
    }

    public ListView getListView() {
        return this.mScrollContentView;
    }

    public boolean isScrollStateIdle() {
        // 0 is AbsListView.SCROLL_STATE_IDLE, the last value passed to onScrollStateChanged.
        return this.scrollState == 0;
    }

    public void setIScrollerListener(IScrollListener l) {
        this.scrollListener = l;
    }
}
