package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase.RefreshState;
import com.tencent.assistant.utils.DisplayUtils;

/**
 * List that asks its refresh listener for the next page when it is scrolled to the end, showing
 * the load-more state in its footer.
 */
public class TXGetMoreListView extends TXScrollViewBase<ListView> implements AbsListView.OnScrollListener {

    protected ITXRefreshListViewListener mRefreshListViewListener = null;
    protected AbsListView.OnScrollListener mOnScrollListener = null;
    private IScrollListener mIScrollListener = null;
    protected TXLoadingLayoutBase mFooterLoadingView;
    protected RefreshState mGetMoreRefreshState = RefreshState.RESET;
    private ListAdapter mRawAdapter;
    /** Recomputed on every onScroll and read when scrolling goes idle. */
    private boolean end = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public TXGetMoreListView(Context context) {
        super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_END);
    }

    public TXGetMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createScrollContentView(Context context) {
        ListView listView = new ListView(context);
        listView.setCacheColorHint(0);
        if (mScrollMode != ScrollMode.NONE && mScrollMode != ScrollMode.NOSCROLL) {
            mFooterLoadingView = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
            mFooterLoadingView.setVisibility(View.VISIBLE);
            listView.addFooterView(mFooterLoadingView);
        }
        listView.setOnScrollListener(this);
        return listView;
    }

    protected TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode mode) {
        return new RefreshListLoading(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
    }

    public void onRefreshComplete(boolean isSuccess) {
        onRefreshComplete(isSuccess, true);
    }

    /**
     * Ends a load-more. A failure stops further loads until the next call; updateFooter chooses
     * between the success and failure footer in the reset state.
     */
    public void onRefreshComplete(boolean isSuccess, boolean updateFooter) {
        if (mGetMoreRefreshState == RefreshState.REFRESHING) {
            mGetMoreRefreshState = isSuccess ? RefreshState.RESET : RefreshState.REFRESH_LOAD_FINISH;
        } else if (mGetMoreRefreshState == RefreshState.REFRESH_LOAD_FINISH) {
            mGetMoreRefreshState = RefreshState.RESET;
        } else if (!isSuccess) {
            mGetMoreRefreshState = RefreshState.REFRESH_LOAD_FINISH;
        }
        updateFootViewState(updateFooter);
    }

    /** Back to the top of the list with load-more ready again. */
    public void reset() {
        mGetMoreRefreshState = RefreshState.RESET;
        end = false;
        mScrollContentView.setSelection(0);
        updateFootViewState();
    }

    protected void updateFootViewState() {
        updateFootViewState(true);
    }

    protected void updateFootViewState(boolean updateFooter) {
        if (mFooterLoadingView == null) {
            return;
        }
        switch (mGetMoreRefreshState) {
            case RESET:
                if (updateFooter) {
                    mFooterLoadingView.loadSuc();
                } else {
                    mFooterLoadingView.loadFail();
                }
                break;
            case REFRESHING:
                mFooterLoadingView.refreshing();
                break;
            case REFRESH_LOAD_FINISH:
                updateFootViewText();
                break;
            default:
                break;
        }
    }

    /** Shows the number of loaded rows in the footer; an empty list leaves it as it is. */
    public void updateFootViewText() {
        int count = getRawAdapter() != null ? getRawAdapter().getCount() : 0;
        if (mFooterLoadingView != null && count > 0) {
            mFooterLoadingView.loadFinish(DisplayUtils.getFormattedCount(getContext(), count));
        }
    }

    public RefreshState getMoreRefreshState() {
        return mGetMoreRefreshState;
    }

    public void setRefreshListViewListener(ITXRefreshListViewListener listener) {
        mRefreshListViewListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public boolean isScrollStateIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }

    public void setIScrollerListener(IScrollListener listener) {
        mIScrollListener = listener;
    }

    /** Lets a click on the footer ask for the next page, as reaching the end does. */
    public void addClickLoadMore() {
        if (mFooterLoadingView != null) {
            mFooterLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndPosition();
                }
            });
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            mRawAdapter = adapter;
            mScrollContentView.setAdapter(adapter);
        }
    }

    public ListAdapter getRawAdapter() {
        return mRawAdapter;
    }

    public ListView getListView() {
        return mScrollContentView;
    }

    public void addHeaderView(View view) {
        mScrollContentView.addHeaderView(view);
    }

    public void removeHeaderView(View view) {
        mScrollContentView.removeHeaderView(view);
    }

    public void addFooterView(TXLoadingLayoutBase footer) {
        if (footer != null) {
            if (mFooterLoadingView != null) {
                mScrollContentView.removeFooterView(mFooterLoadingView);
            }
            mFooterLoadingView = footer;
            mScrollContentView.addFooterView(mFooterLoadingView);
            mFooterLoadingView.setVisibility(View.VISIBLE);
            updateFootViewState();
        }
    }

    public void setDivider(Drawable divider) {
        mScrollContentView.setDivider(divider);
    }

    public void setSelector(Drawable selector) {
        if (selector != null) {
            mScrollContentView.setSelector(selector);
        }
    }

    public void setListSelector(int resId) {
        mScrollContentView.setSelector(resId);
    }

    public void setCacheColorHint(int color) {
        mScrollContentView.setCacheColorHint(color);
    }

    public void setSelection(int position) {
        mScrollContentView.setSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mScrollContentView.setOnItemClickListener(listener);
    }

    public int getFirstVisiblePosition() {
        return mScrollContentView.getFirstVisiblePosition();
    }

    public int pointToPosition(int x, int y) {
        return mScrollContentView.pointToPosition(x, y);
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
        // The count includes the footer, so the end is reached once the footer shows.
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (mIScrollListener != null) {
            mIScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && end) {
            onEndPosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mIScrollListener != null) {
            mIScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mScrollContentView != null) {
            end = isReadyForScrollEnd();
            // Rows shorter than the list never scroll to an idle end, so the load starts here; a
            // list without rows yet waits for its first page.
            if (end && !isContentFullScreen() && mRawAdapter != null && !mRawAdapter.isEmpty()) {
                onEndPosition();
            }
        }
    }

    private void onEndPosition() {
        if (mGetMoreRefreshState == RefreshState.RESET) {
            if (mRefreshListViewListener != null) {
                mRefreshListViewListener.onTXRefreshListViewRefresh(ScrollState.ScrollState_FromEnd);
            }
            mGetMoreRefreshState = RefreshState.REFRESHING;
            updateFootViewState();
        }
    }
}
