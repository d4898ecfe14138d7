/*
 * Wraps a ListView in pull-to-refresh behaviour: pulling from the top reveals a RankHeaderLayout,
 * and reaching the bottom starts a get-more load shown by a footer loading view. The list reports
 * its scrolls to this class, which passes them to an optional outside listener, records whether
 * the end is reached, and starts a load either at once when the whole list fits on screen or when
 * scrolling stops at the end. Each load moves mGetMoreRefreshState from RESET to REFRESHING in
 * onEndPostion, and the owner must call onRefreshComplete when data arrives to move it on.
 * updateFootViewState mirrors that state on the footer.
 */
package com.tencent.assistant.component.txscrollview;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.RankHeaderLayout;
import com.tencent.assistantv2.manager.ConfigManager;

public class RankRefreshGetMoreListView extends TXRefreshScrollViewBase<ListView> implements AbsListView.OnScrollListener
{
    /**
     * Per instance, so each list keeps its own retry budget. onScroll auto-loads only while it
     * is above zero. It goes back to 1 on an immediate completion or on an idle stop at the end,
     * and drops by one on a non-immediate completion.
     */
    private int mTryTimes = 1;
    
    /**
     * Footer shown as a list footer view; it is null when the scroll mode is NONE, because
     * createScrollContentView then adds no footer.
     */
    protected TXLoadingLayoutBase mFooterLoadingView;
    protected RankHeaderLayout mRankHeaderView;
    /**
     * State of the bottom get-more load, separate from the base class's mRefreshState.
     * onEndPostion only starts a load from RESET.
     */
    protected RefreshState mGetMoreRefreshState = RefreshState.RESET;
    protected int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private ImageView mTopPaddingImage;
    private int  mTopPaddingSize = 0;

    /**
     * 是否显示”安装应用专区“模块
     */
    public boolean isHideInstalledAppAreaAdded = false;

    /**
     * Gate for onTopRefreshComplete and its no-animation variant: the first call clears it, and
     * later calls do nothing until something sets it true again.
     */
    boolean bReseted = true;
    private ListAdapter mRawAdapter;

    private AbsListView.OnScrollListener mIScrollListener;

    /**
     * Consumed by onReset. false makes the reset jump instead of animate, and onReset sets it back
     * to true afterwards.
     */
    private boolean needAnimation = true;

    public RankRefreshGetMoreListView(Context context)
    {
        super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_START);
    }

    public RankRefreshGetMoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void updateUIFroMode()
    {
        LinearLayout.LayoutParams lp = getLoadingLayoutLayoutParams();
        // 修改Header
        if (null != mHeaderLayout)
        {
            if (mHeaderLayout.getParent() == this)
            {
                removeView(mHeaderLayout);
            }
            // Re-adds the header at index 0 so it always sits above the content, using the loading
            // layout params from the base class.
            addViewInternal(mHeaderLayout, 0, lp);
        }

        // 修改Footer
        mFooterLayout = null;
        refreshLoadingLayoutSize();
    }

    @Override
    public void onRefreshComplete(boolean result)
    {
        this.onRefreshComplete(result, true);
    }

    /**
     * immediate decides the footer look and the retry budget. true resets mTryTimes to 1, and
     * false uses up one try, so the next non-immediate completion leaves onScroll unable to
     * auto-load until an idle stop at the end.
     */
    public void onRefreshComplete(boolean result, boolean immediate)
    {
        super.onRefreshComplete(result);

        // result true after a load returns to RESET so more can be fetched. result false marks the
        // end as REFRESH_LOAD_FINISH, and a later completion from REFRESH_LOAD_FINISH reopens
        // loading.
        if (mGetMoreRefreshState == RefreshState.REFRESHING)
        {
            if (result)
                mGetMoreRefreshState = RefreshState.RESET;
            else
                mGetMoreRefreshState = RefreshState.REFRESH_LOAD_FINISH;

        } else if (mGetMoreRefreshState == RefreshState.REFRESH_LOAD_FINISH)
        {
            mGetMoreRefreshState = RefreshState.RESET;
        } else if (mGetMoreRefreshState == RefreshState.RESET && !result)
        {
            mGetMoreRefreshState = RefreshState.REFRESH_LOAD_FINISH;
        }

        // immediate is passed as isLoadSuc, so in the RESET state a non-immediate completion shows
        // the footer's failure look.
        updateFootViewState(immediate);
        if (immediate)
            mTryTimes = 1;
        else
            mTryTimes--;
    }

    public void onTopRefreshComplete()
    {
        if (bReseted)
        {
            bReseted = false;
            onReset();
        }
    }

    public void onTopRefreshCompleteNoAnimation()
    {
        if (bReseted)
        {
            bReseted = false;
            needAnimation = false;
            onReset();
        }
    }

    @Override
    protected void onReset()
    {
        // Only a reset after a top pull with both header views present hides the rank header.
        if (mCurScrollState == ScrollState.ScrollState_FromStart && mHeaderLayout != null && mRankHeaderView != null)
        {
            int scrollOffset = -mHeaderLayout.getContentSize();
            // Positions 0 and 1 are the header frame and the first item, so this is true while the
            // list shows the header or the first row.
            boolean nearTop = Math.abs(mScrollContentView.getFirstVisiblePosition()) <= 1;
            if (mRankHeaderView != null && mRankHeaderView.getVisibility() == View.VISIBLE)
            {
                mRankHeaderView.setVisibility(View.GONE);
                mHeaderLayout.showAllSubViews();
                // 列表在顶部附近时，回到首项并抵消头部高度
                if (nearTop)
                {
                    mScrollContentView.setSelection(0);
                    // Scrolls by the negative header content size so the rows do not jump once the
                    // rank header is hidden.
                    contentViewScrollTo(scrollOffset);
                }
            }
        }
        // The drag flag is cleared before scrolling back, so the smooth or instant scroll to 0
        // starts from a known drag state.
        mIsBeingDragged = false;
        mLayoutVisibilityChangesEnabled = true;
        if (needAnimation)
        {
            smoothScrollTo(0);
        } else
        {
            scrollTo(0, 0);
            needAnimation = true;
        }
        postDelayed(new DelayedResetRunnable(this), 200);
    }


    @Override
    protected ListView createScrollContentView(Context context)
    {
        final ListView lv = new ListView(context);

        // In NONE mode the list gets no header, no footer and no scroll listener, so
        // mRankHeaderView, mFooterLoadingView and mTopPaddingImage stay null.
        if (ScrollMode.NONE == mScrollMode)
            return lv;
        mRankHeaderView = buildListViewHeader(context, lv, ScrollMode.PULL_FROM_START);

        mFooterLoadingView = new RefreshListLoading(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_END);
        mFooterLoadingView.setVisibility(View.VISIBLE);
        lv.addFooterView(mFooterLoadingView);
        // Scroll events must reach this class for auto-loading; outside code should use
        // setOnScrollerListener, since another setOnScrollListener on the list would replace this
        // one.
        lv.setOnScrollListener(this);

        return lv;
    }

    protected RankHeaderLayout buildListViewHeader(Context context, ListView lv, ScrollMode mode)
    {
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams rankParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        // The rank header starts GONE and is hidden again by onReset; the frame also holds the top
        // padding image.
        RankHeaderLayout headerLoadingView = ((RankHeaderLayout) createLoadingLayout(context, mode));
        headerLoadingView.setVisibility(View.GONE);
        frameLayout.addView(headerLoadingView, rankParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.toPixelSize(context, mTopPaddingSize));
        mTopPaddingImage = new ImageView(context);
        params.topMargin = headerLoadingView.getHeight();
        frameLayout.addView(mTopPaddingImage,  params);
        // Added as a non-selectable header, so the frame takes list position 0 and shifts every
        // adapter row by one.
        lv.addHeaderView(frameLayout, null, false);
        return headerLoadingView;
    }


    /**
     * 设置列表头部上方留白的大小，在创建列表头部时使用。
     */
    public void setPaddingTopSize(int topPaddingSize)
    {
        mTopPaddingSize = topPaddingSize;
    }

    /**
     * 添加底部刷新view
     */
    public void addFooterView(View view)
    {
        if (view != null)
        {
            if (mFooterLoadingView != null)
            {
                mScrollContentView.removeFooterView(mFooterLoadingView);
            }

            // The view must be a TXLoadingLayoutBase or the cast throws. The old footer is removed
            // first, so only one loading footer stays in the list.
            mFooterLoadingView = (TXLoadingLayoutBase) view;
            mScrollContentView.addFooterView(mFooterLoadingView);
            mFooterLoadingView.setVisibility(View.VISIBLE);
            updateFootViewState();
        }
    }
    
    public void addClickLoadMore(){
        // Needs mFooterLoadingView to exist; clicks start loading through the listener rather than
        // by scrolling.
        mFooterLoadingView.setOnClickListener(new LoadMoreClickListener(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        mScrollState = scrollState;
        if (mIScrollListener != null)
        {
            mIScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 滑动到底部,重新拉取数据
        if (scrollState == SCROLL_STATE_IDLE)
        {
           // end holds the last onScroll result, so stopping at the bottom starts a load and
           // restores one retry even after a failed auto-load used the budget.
           if(end){
               onEndPostion();
               mTryTimes = 1;
           } 
        }
    }
    
    /**
     * Written in each onScroll from isReadyForScrollEnd and read when scrolling goes idle.
     */
    private boolean end = false;
    void onEndPostion(){
        // Loading starts only from RESET. REFRESHING and REFRESH_LOAD_FINISH ignore the call, so
        // repeated scroll events cannot start a second load.
        if (mGetMoreRefreshState == RefreshState.RESET)
        {
            if (mRefreshListViewListener != null)
                mRefreshListViewListener.onTXRefreshListViewRefresh(ScrollState.ScrollState_FromEnd);

            mGetMoreRefreshState = RefreshState.REFRESHING;
            
            updateFootViewState();
        }
    }

    protected void updateFootViewState()
    {
        updateFootViewState(true);
    }

    // 在底部显示列表总数
    public void updateFootViewText()
    {
        // Counts come from the raw adapter, so the list's header and footer rows are not included;
        // with zero items the footer text is left unchanged.
        int count = 0;
        if (getRawAdapter() != null)
        {
            count = getRawAdapter().getCount();
        }
        if (mFooterLoadingView != null && count > 0)
        {
            mFooterLoadingView.loadFinish(DisplayUtils.getFormattedCount(getContext(), count));
        }
    }

    protected void updateFootViewState(boolean isLoadSuc)
    {
        if (mFooterLoadingView != null)
        {
            switch (mGetMoreRefreshState)
            {
            case RESET:
                if (isLoadSuc)
                {
                    mFooterLoadingView.loadSuc();
                } else
                {
                    mFooterLoadingView.loadFail();
                }
                break;
            case REFRESH_LOAD_FINISH:
                updateFootViewText();
                break;
            case REFRESHING:
                mFooterLoadingView.refreshing();
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (mScrollContentView == null) return;

        // Runs on every scroll event, so the header's position layout and switch state follow the
        // flag and the saved settings without a separate refresh call.
        if(isHideInstalledAppAreaAdded) {
            mHeaderLayout.findViewById(R.id.position_layout).setVisibility(View.VISIBLE);
        }else {
            ((RankHeaderLayout) mHeaderLayout).setSwitchState(ConfigManager.getInstance().getSettings().getSwitchState());
            mHeaderLayout.findViewById(R.id.position_layout).setVisibility(View.GONE);
        }

        if (mIScrollListener != null)
        {
            mIScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        end = isReadyForScrollEnd();
        // A full-screen list is left to the idle handler; only a list whose header, rows and
        // footer all fit on screen auto-loads here, and only while retries remain.
        if (end && mTryTimes > 0 && !isContentFullScreen()) {
            onEndPostion();
        }
    }

    @Override
    protected TXLoadingLayoutBase createLoadingLayout(Context context, ScrollMode mode)
    {
        RankHeaderLayout layout = new RankHeaderLayout(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, mode);
        return layout;
    }

    @Override
    protected boolean isReadyForScrollStart()
    {
        ListAdapter adapter = mScrollContentView.getAdapter();

        if (null == adapter || adapter.isEmpty())
        {
            return true;
        } else
        {
            // Index 1 still counts because position 0 is the header frame. The list is at its
            // start only when the first child's top has not moved above the list's top.
            if (mScrollContentView.getFirstVisiblePosition() <= 1)
            {
                View firstVisibleChild = mScrollContentView.getChildAt(0);
                if (firstVisibleChild != null)
                {
                    return firstVisibleChild.getTop() >= mScrollContentView.getTop();
                }
            }
        }

        return false;
    }


    /**
     * 设置headlayout底部增加的Padding
     */
    public void setRankHeaderPaddingBottomAdded(int height) {
        if (mHeaderLayout != null && mHeaderLayout instanceof RankHeaderLayout) {
            ((RankHeaderLayout) mHeaderLayout).setBottomPadding(height);
        }
    }

    @Override
    protected boolean isReadyForScrollEnd()
    {
        final ListAdapter adapter = mScrollContentView.getAdapter();

        if (null == adapter || adapter.isEmpty())
        {
            return true;
        } else
        {
            int count = mScrollContentView.getCount();
            int lastVisiblePosition = mScrollContentView.getLastVisiblePosition();
            // count includes the header and footer, so with count 12 the end test starts once the
            // last visible position reaches 10, the last adapter row.
            if (lastVisiblePosition >= count - 2)
            {
                // Child views are indexed from the first visible position, so the last visible
                // child sits at last minus first.
                final int childIndex = lastVisiblePosition - mScrollContentView.getFirstVisiblePosition();
                final View lastVisibleChild = mScrollContentView.getChildAt(childIndex);
                if (lastVisibleChild != null)
                {
                    return lastVisibleChild.getBottom() <= mScrollContentView.getBottom();
                }
            }
        }

        return false;
    }

    @Override
    protected boolean isContentFullScreen()
    {
        int first = mScrollContentView.getFirstVisiblePosition();
        int last = mScrollContentView.getLastVisiblePosition();

        // Returns false only when every row, header and footer included, is visible: with count 5,
        // first 0 and last 4 the content fits; with last 3 it overflows.
        if (first > 0)
        {
            return true;
        }
        if (last < mScrollContentView.getCount() - 1)
        {
            return true;
        }
        return false;
    }

    public void setDivider(Drawable divider)
    {
        mScrollContentView.setDivider(divider);
    }

    public void setSelection(int position)
    {
        mScrollContentView.setSelection(position);
    }
    
    public void setAdapter(ListAdapter adapter){
        // A null adapter is ignored, so the previous adapter and mRawAdapter are kept.
        if(adapter != null){
            mRawAdapter = adapter;
            mScrollContentView.setAdapter(mRawAdapter);
        }
    }

    public void setSelector(Drawable drawable)
    {
        if (mScrollContentView != null && drawable != null)
            mScrollContentView.setSelector(drawable);
    }

    public int getFirstVisiblePosition()
    {
        // Returns -1 when there is no list.
        return mScrollContentView != null ? mScrollContentView.getFirstVisiblePosition() : -1;
    }

    public ListView getListView()
    {
        return mScrollContentView;
    }

    public ListAdapter getRawAdapter()
    {
        return mRawAdapter;
    }

    public void setOnScrollerListener(AbsListView.OnScrollListener l)
    {
        this.mIScrollListener = l;
    }

    @Override
    protected int getSmoothScrollDuration()
    {
        // Duration of smoothScrollTo in milliseconds, which onReset uses.
        return 200;
    }

    @Override
    protected int scrollMoveEvent()
    {
        XLog.d("RefreshListLoading", " scrollMoveEvent");
        int delt = super.scrollMoveEvent();
        if (delt != 0)
        {
            int layoutHeight = 0;
            if (mCurScrollState == ScrollState.ScrollState_FromStart)
            {
                if (mHeaderLayout != null)
                {
                    // The header switches to release after half its content size: with content
                    // 200, a pull of 80 stays PULL_TO_REFRESH and 120 becomes RELEASE_TO_REFRESH.
                    layoutHeight = mHeaderLayout.getContentSize() >> 1;//当向上拖动的时候 显示全部，向下拖动的时候显示壹半
                    mHeaderLayout.onPull(delt);
                }

            } else if (mCurScrollState == ScrollState.ScrollState_FromEnd)
            {
                if (mFooterLayout != null)
                {
                    layoutHeight = mFooterLayout.getContentSize();
                    mFooterLayout.onPull(delt);
                }
            }

            // 底部已加载完毕时不再更新刷新状态
           if (mCurScrollState == ScrollState.ScrollState_FromEnd &&
                    mRefreshState == RefreshState.REFRESH_LOAD_FINISH) {
                // Returns before the state update, so pulling a finished bottom keeps
                // REFRESH_LOAD_FINISH.
                return delt;
            }

            // 动态显示刷新文案
            if (mRefreshState != RefreshState.PULL_TO_REFRESH && layoutHeight >= Math.abs(delt))
            {
                setState(RefreshState.PULL_TO_REFRESH);
            } else if (mRefreshState == RefreshState.PULL_TO_REFRESH && layoutHeight < Math.abs(delt))
            {
                setState(RefreshState.RELEASE_TO_REFRESH);
            }
        }
        return delt;
    }

    public void setShowHeaderFilterInfo(boolean isShow)
    {
        if (null != mHeaderLayout)
            ((RankHeaderLayout) mHeaderLayout).setShowSwitch(isShow);
    }

    public void setTopPaddingSize(int topPadding)
    {
        // Needs the header built; mTopPaddingImage is null in NONE mode. The new size is converted
        // with DisplayUtils.toPixelSize and applied with a relayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopPaddingImage.getLayoutParams();
       layoutParams.height = DisplayUtils.toPixelSize(getContext(), topPadding);
       mTopPaddingImage.setLayoutParams(layoutParams);
       requestLayout();
   }
}
