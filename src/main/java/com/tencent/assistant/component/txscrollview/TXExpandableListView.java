/*
 * Wraps an ExpandableListView as the content of TXScrollViewBase and adds a load-more footer
 * driven by scrolling. The view makes itself the list's scroll listener and passes each event on
 * to any outside listener first. On each scroll it records whether the last row is fully in view.
 * Reaching the end while idle, or while all content fits on screen, calls the refresh listener
 * with ScrollState_FromEnd and moves mGetMoreRefreshState to REFRESHING. The caller must then
 * report the outcome through onRefreshComplete, which picks the next state and redraws the footer
 * through updateFootViewState.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase.RefreshState;
import com.tencent.assistant.utils.DisplayUtils;

public class TXExpandableListView extends TXScrollViewBase<ExpandableListView> implements OnScrollListener
{
    /** Reference to the Refresh callback */
	protected ITXRefreshListViewListener mRefreshListViewListener = null;
	/**
	 * Outside scroll listener, kept here instead of on the list because the list's own listener
	 * must stay this view, which relays each event to it.
	 */
	protected OnScrollListener mOnScrollListener = null;

	protected View mHeaderView;     // for header view
	protected TXLoadingLayoutBase mFooterLoadingView;   // for footer view
	
    /**
     * Load-more state: RESET allows a new request, REFRESHING blocks requests until
     * onRefreshComplete, and REFRESH_LOAD_FINISH shows the item count in the footer and also
     * blocks requests.
     */
    protected RefreshState mGetMoreRefreshState = RefreshState.RESET;
	private ExpandableListAdapter mRawAdapter;
	/**
	 * Whether the last row was fully visible at the most recent onScroll; read again when
	 * scrolling goes idle.
	 */
	private boolean end = false;

	public TXExpandableListView(Context context)
	{
		super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.NONE);
	}

	public TXExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
    /**
     * allways refresh footer
     */
	public void onRefreshComplete(boolean isSuccess)
	{
	    onRefreshComplete(isSuccess, true);
	}
	
	/**
	 * @param isSuccess whether more data can still be loaded
	 * @param updateFooter 
	 *         true: footer shows load success in the reset state
	 *         false: footer shows load failure in the reset state
	 */
	public void onRefreshComplete(boolean isSuccess, boolean updateFooter)
    {
        // REFRESHING goes to RESET on success or to REFRESH_LOAD_FINISH on failure;
        // REFRESH_LOAD_FINISH always returns to RESET; RESET moves to REFRESH_LOAD_FINISH only on
        // failure. For example, two calls with false starting from REFRESHING give
        // REFRESH_LOAD_FINISH and then RESET.
        if(mGetMoreRefreshState == RefreshState.REFRESHING)
        {
            if(isSuccess)
            {
                mGetMoreRefreshState = RefreshState.RESET;
            }else
            {
                mGetMoreRefreshState = RefreshState.REFRESH_LOAD_FINISH;
            }
            
        }else if(mGetMoreRefreshState == RefreshState.REFRESH_LOAD_FINISH)
        {
            mGetMoreRefreshState = RefreshState.RESET;
        
            // 刷新的状态，上一个刷新的是加载失败的，这里直接重置，不再显示加载失败
        }else if(mGetMoreRefreshState == RefreshState.RESET)
        {
            if(!isSuccess)
            {
                mGetMoreRefreshState = RefreshState.REFRESH_LOAD_FINISH;
            }
        }

        // The footer is redrawn even when the state did not change, so updateFooter alone can
        // switch a RESET footer between its success and failure display.
        updateFootViewState(updateFooter);
    }
	
	public void setAdapter(ExpandableListAdapter adapter)
	{
		// A null adapter is ignored, so the previous adapter and the result of getRawAdapter stay
		// in place.
		if(adapter != null)
		{
		    this.mRawAdapter = adapter;
			mScrollContentView.setAdapter(adapter);
		}
	}
	
	public ExpandableListAdapter getRawAdapter()
	{
		return mRawAdapter;
	}

	public ExpandableListView getContentView()
	{
	    return mScrollContentView;
	}
	
	public void setDivider(Drawable divider)
	{
		mScrollContentView.setDivider(divider);
	}
	
	public void setChildDivider(Drawable drawable)
	{
		mScrollContentView.setChildDivider(drawable);
	}

	public void addHeaderView(View headerView)
	{
	    if(headerView != null)
	    {
	        // Only one header is tracked; adding a new one removes the old one first, so the list
	        // never keeps a stale header.
	        if(mHeaderView != null)
	        {
	            mScrollContentView.removeHeaderView(mHeaderView);
	        }
	        mHeaderView = headerView;
	        mScrollContentView.addHeaderView(mHeaderView);
	        mHeaderView.setVisibility(View.VISIBLE);
	    }
	}
	
	public void removeHeaderView()
	{
	    if(mHeaderView != null)
	    {
	        mScrollContentView.removeHeaderView(mHeaderView);
	        mHeaderView = null;
	    }
	}
	
	public void addFooterView(TXLoadingLayoutBase mFooterLoadingView)
	{
	    // The parameter shadows the field, hence the explicit this; a null footer is ignored and
	    // the current one kept.
	    if(mFooterLoadingView != null)
	    {
	        if(this.mFooterLoadingView != null)
	        {
	            mScrollContentView.removeFooterView(this.mFooterLoadingView);
	        }
	        this.mFooterLoadingView = mFooterLoadingView;
	        mScrollContentView.addFooterView(this.mFooterLoadingView);
	        this.mFooterLoadingView.setVisibility(View.VISIBLE);
	        // Brings the new footer in line with the current load-more state right away.
	        updateFootViewState();
	    }
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		mScrollContentView.setOnItemClickListener(onItemClickListener);
	}
	
	public void setOnChildClickListener(OnChildClickListener onChildClickListener)
	{
	    mScrollContentView.setOnChildClickListener(onChildClickListener);
	}	
	
	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
	    // Only stored; onScroll and onScrollStateChanged relay events to it before running their
	    // own end detection.
	    this.mOnScrollListener = onScrollListener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
	{
		mScrollContentView.setOnItemSelectedListener(onItemSelectedListener);
	}

	public void setRefreshListViewListener(ITXRefreshListViewListener refreshListViewListener)
	{
		mRefreshListViewListener = refreshListViewListener;
	}
	
    protected void updateFootViewState()
    {
        updateFootViewState(true);
    }
    
    /**
     * @param updateFooter 
     *         true: footer shows load success in the reset state
     *         false: footer shows load failure in the reset state
     */
    protected void updateFootViewState(boolean updateFooter)
    {
        if(mFooterLoadingView != null)
        {
            switch (mGetMoreRefreshState)
            {
            case RESET:
                if(updateFooter)
                {
                    // In RESET, updateFooter picks the display: onRefreshComplete(true, false)
                    // from REFRESH_LOAD_FINISH ends in RESET with the footer showing loadFail.
                    mFooterLoadingView.loadSuc();
                }else
                {
                    mFooterLoadingView.loadFail();
                }
                break;
            case REFRESHING:
                // 正在刷新的时候
                mFooterLoadingView.refreshing();
                break;
            case REFRESH_LOAD_FINISH:
                // 在此状态下得不到更多数据，显示加载完成的文字
                updateFootViewText();
                break;
            }
        }
    }
    
    /**
     * change foot view text
     */
    public void updateFootViewText()
    {
        // Totals the children of every group, not the group rows; for example, two groups with 3
        // and 4 children give 7. With no adapter or no children the footer text is left unchanged.
        int count = 0;
        if(getRawAdapter() != null)
        {
            int groupCount = getRawAdapter().getGroupCount();
            for(int i = 0; i < groupCount; i++)
            {
                count += getRawAdapter().getChildrenCount(i);
            }
        }
        if(mFooterLoadingView != null && count > 0)
        {
            mFooterLoadingView.loadFinish(DisplayUtils.getFormattedCount(getContext(), count));
        }
    }

	@Override
	protected ExpandableListView createScrollContentView(Context context)
	{
		ExpandableListView mListView = new ExpandableListView(context);
		// hide divider line
		mListView.setDivider(null);
		mListView.setGroupIndicator(null);
		mListView.setChildDivider(null);
		
        // A footer is built only in scroll modes other than NONE and NOSCROLL; otherwise
        // mFooterLoadingView stays null and every footer update is skipped until addFooterView
        // supplies one.
        if (mScrollMode != ScrollMode.NONE && mScrollMode != ScrollMode.NOSCROLL)
        {
            mFooterLoadingView = new RefreshListLoading(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.PULL_FROM_END);
            mFooterLoadingView.setVisibility(View.VISIBLE);           
            mListView.addFooterView(mFooterLoadingView);
        }
		
		// Sends all list scroll events through this view so end detection always runs.
		mListView.setOnScrollListener(this);
		return mListView;
	}

	@Override
	protected boolean isReadyForScrollStart()
	{
		boolean isReadyForPullStart = false;
		Adapter mAdapter = mScrollContentView.getAdapter();

		// A missing or empty adapter counts as being at the top.
		if (null == mAdapter || mAdapter.isEmpty())
		{
			isReadyForPullStart = true;
		}
		else
		{
			// In cases where the first item is visible, check it's top
			// value so
			// that the user can pull the ListView down even when the first
			// item is partially visible
			if (mScrollContentView.getFirstVisiblePosition() <= 0)
			{
				View firstVisibleChild = mScrollContentView.getChildAt(0);
				if (firstVisibleChild != null)
				{
					// Requires the first child's top to be at or below the list's top.
					isReadyForPullStart = (firstVisibleChild.getTop() >= mScrollContentView.getTop());
				}
			}
		}

		return isReadyForPullStart;
	}

	@Override
	protected boolean isReadyForScrollEnd()
	{
		boolean isReadyforPullEnd = false;

		Adapter mAdapter = mScrollContentView.getAdapter();
		
		if (null == mAdapter || mAdapter.isEmpty())
		{
			isReadyforPullEnd = true;
		}
		else
		{
			// getCount includes header and footer rows, so when a footer is attached the last
			// position is the footer.
			int lastItemPosition = mScrollContentView.getCount() - 1;
			int lastVisiblePosition = mScrollContentView.getLastVisiblePosition();

			if (lastVisiblePosition >= lastItemPosition)
			{
				// Turns the adapter position into a child index: with first visible 10 and last
				// visible 14, the last child is child 4.
				final int childIndex = lastVisiblePosition - mScrollContentView.getFirstVisiblePosition();
				final View lastVisibleChild = mScrollContentView.getChildAt(childIndex);
				if (lastVisibleChild != null)
				{
					final int childHeight = lastVisibleChild.getBottom();
					final int listHeight = mScrollContentView.getBottom();

					// True only when the last child's bottom does not pass the list's bottom edge,
					// that is, the child is fully shown.
					isReadyforPullEnd =  (childHeight <= listHeight);
				}
			}
		}

		return isReadyforPullEnd;
	}
	
	@Override
	protected boolean isContentFullScreen()
	{
	    boolean isFullScreen = true;
	    // True when the list is scrolled past position 0 or the last position is off screen; for
	    // example, 5 rows with positions 0 to 4 visible give false, meaning everything fits.
	    if(mScrollContentView.getFirstVisiblePosition() > 0 
	            || mScrollContentView.getLastVisiblePosition() < mScrollContentView.getCount() - 1)
	    {
	        isFullScreen = true;
	    }else
	    {
	        isFullScreen = false;
	    }
	    
	    return isFullScreen;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (mOnScrollListener != null)
		{
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
		
        // Loads more on idle instead of on every scroll frame, using the end flag that onScroll
        // recorded.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            if(end)
            {
               onEndPostion();
            }
        }  
	}
	
    private void onEndPostion()
    {
        // Only RESET starts a request; the state then becomes REFRESHING, so repeated scroll
        // events do not call the listener again until onRefreshComplete.
        if(mGetMoreRefreshState == RefreshState.RESET)
        {
            if (mRefreshListViewListener != null)
            {
                mRefreshListViewListener.onTXRefreshListViewRefresh(ScrollState.ScrollState_FromEnd);
            }
            
            mGetMoreRefreshState = RefreshState.REFRESHING;
            
            updateFootViewState();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (mOnScrollListener != null)
        {
            mOnScrollListener.onScroll(view,  firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (mScrollContentView != null)
        {
            end = isReadyForScrollEnd();
            
            // When all rows fit on screen the user cannot scroll to the end and stop there, so the
            // request is fired straight from onScroll.
            if(end && !isContentFullScreen())
            {
                onEndPostion();
            }
        }
    }
    
    public void setGroupIndicator(Drawable drawable)
    {
        mScrollContentView.setGroupIndicator(drawable);
    }
    
    public void setSelector(int colorId)
    {
        mScrollContentView.setSelector(colorId);
    }
    
    public void setOnGroupClickListener(OnGroupClickListener listener)
    {
        mScrollContentView.setOnGroupClickListener(listener);
    }
    
    public void expandGroup(int index)
    {
        mScrollContentView.expandGroup(index);
    }   

    public long getExpandableListPosition(int position)
    {
        return mScrollContentView.getExpandableListPosition(position);
    }

    public int getFirstVisiblePosition()
    {
        return mScrollContentView.getFirstVisiblePosition();
    }

    public boolean isGroupExpanded(int groupPosition)
    {
        return mScrollContentView.isGroupExpanded(groupPosition);
    }

    public int pointToPosition(int x, int y)
    {
        return mScrollContentView.pointToPosition(x, y);
    }
    
    public View getExpandChildAt(int position)
    {
        // The index counts child views currently on screen, not adapter positions.
        return mScrollContentView.getChildAt(position);
    }
    
    public RefreshState getMoreRefreshState()
    {
        return mGetMoreRefreshState;
    }
    
    public void setSelection(int index)
    {
        mScrollContentView.setSelection(index);
    }

    public void setSelectionFromTop(int index, int y)
    {
        mScrollContentView.setSelectionFromTop(index, y);
    }
}
