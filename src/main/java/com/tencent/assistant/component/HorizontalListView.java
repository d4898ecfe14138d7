/*
 * Shows adapter items side by side and creates views only for the visible range, recycling views
 * that scroll off through mRemovedViewQueue. Touch flings and scrollTo drive a Scroller, or set
 * mNextX, and then request layout. onLayout then clamps mNextX to 0..mMaxX, removes children that
 * would fall off screen, fills from the right and then the left, and places them from
 * mDisplayOffset. While the Scroller is still running, onLayout posts a runnable after each pass.
 * mLeftViewIndex and mRightViewIndex bracket the adapter positions currently built. Each pass
 * reports the scroll x and an estimated content width to an OnScrollChangeListener.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private static final String TAG = HorizontalListView.class.getSimpleName(); 
    public boolean mAlwaysOverrideTouch = true;
    protected ListAdapter mAdapter;
    /**
     * Adapter position just before the first child; -1 means nothing remains on the left to add.
     */
    int mLeftViewIndex = -1;
    /**
     * Next adapter position to build on the right, one past the last child.
     */
    private int mRightViewIndex = 0;
    private int mDelta = 5;
    /**
     * Largest allowed scroll x; stays Integer.MAX_VALUE until fillListRight builds the last
     * adapter item.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child relative to this view; it is negative when that child is
     * partly scrolled off.
     */
    private int mDisplayOffset = 0;
    protected Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Views removed by removeNonVisibleItems, handed back to the adapter as convertView in the
     * fill methods.
     */
    private Queue<View> mRemovedViewQueue = new LinkedList<View>();
    
    OnItemSelectedListener mOnItemSelected;
    OnItemClickListener mOnItemClicked;
    OnItemLongClickListener mOnItemLongClicked;
    private OnScrollChangeListener mOnScrollChangeListener = null;
    /**
     * When true, the next onLayout drops all children and the width estimate, then rebuilds at the
     * old scroll position.
     */
    boolean mDataChanged = false;
	/**
	 * Pixels placed between neighbouring children in measuring, filling and positioning alike.
	 */
	private int mGap = 0;
    
    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), mOnGesture);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(); 
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), mOnGesture);
    }

    public HorizontalListView(Context context) {
        super(context);
        initView();
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), mOnGesture);
    }

    /**
     * Resets only the scroll bookkeeping; children, mEstimateMaxX and mChildWidth are left for
     * callers to handle.
     */
    private synchronized void initView() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
    }
    
    /**
     * 设置产品之间的间隙
     */
    public void setGap(int gap) {
    	this.mGap = gap;
	}
    
    
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        this.mOnItemSelected = listener;
    }
    
    @Override
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClicked = listener;
    }
    
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.mOnItemLongClicked = listener;
    }
    
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        mOnScrollChangeListener = l;
    }
    
    
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if(mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if(mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // The new adapter starts from scroll 0 with no children.
        reset();
    }
    
    final synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }
    
    /**
     * Tallest child height measured so far; it only grows and is never reset here.
     */
    int childMassureHight = -1;
    
    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Adds the child without triggering another layout request, since this runs inside
        // onLayout.
        addViewInLayout(child, viewPos, params, false);
		child.measure(child.getMeasuredWidth(), child.getMeasuredHeight());
		int childHeight = child.getMeasuredHeight(); 
		if(childMassureHight < childHeight) {
			childMassureHight = childHeight;
		}
    }

    protected int mCurrentX;
    protected int mNextX;

    
    /**
     * 最近一次布局的child的宽度
     */
    int mChildWidth = 0;
    /**
     * Estimated total content width, computed in positionItems as the last laid-out child's width
     * times the item count minus one gap; it is recomputed only while it is 0 or less.
     */
    int mEstimateMaxX = 0;
    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Width of this view, used to clamp the restored scroll and reported to onSizeChange.
        int others = right - left;
        
        if(mAdapter == null) {
            return;
        }

        int dx = 0;
        // On a data change or a size change, the children are rebuilt from adapter position 0 and
        // the old scroll x is kept. initView zeroes mCurrentX, so dx below equals -mNextX and
        // shifts the rebuilt row left by that amount.
        if(mDataChanged 
    			|| changed) {
        	if(mDataChanged){
        		mEstimateMaxX = 0;
        		mChildWidth = 0;
        	}
	        int tmpOther = mCurrentX;
        	initView();
        	removeAllViewsInLayout();
        	mNextX = tmpOther;
        	
        	// Example: estimate 1000, width 400, old x 800 gives mNextX 600. After a data change
        	// the estimate is 0, so the result is negative and the zero clamp below sends the list
        	// back to the start.
        	if(mNextX > mEstimateMaxX - others) 
        		mNextX = mEstimateMaxX - others;
        	
        	mDataChanged = false;
        }
        
        // While a fling or scrollTo animation is running, its current x replaces the requested
        // position.
        if(mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        
        if(mMaxX < 0) {
            mMaxX = 0;
        }
        
        // Clamping to either end also stops the Scroller, so a fling halts at the edge instead of
        // continuing.
        if(mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        if(mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        
        // Shift applied to the children; scrolling from x 100 to 140 gives dx -40, which moves
        // every child 40px left.
        dx = mCurrentX - mNextX;
        
        removeNonVisibleItems(dx);
        fillList(dx);
        boolean sizeChange = positionItems(dx);
        
        mCurrentX = mNextX;
        
        // HorizontalListScrollRunnable is posted only while the Scroller still has frames left.
        if(!mScroller.isFinished()) {
            post(new HorizontalListScrollRunnable(this));
        }
        
        // onScroll fires on every layout pass; onSizeChange fires only when positionItems changed
        // the width estimate.
        if(mOnScrollChangeListener != null){
        	mOnScrollChangeListener.onScroll(mCurrentX);
        	if(sizeChange){
        		mOnScrollChangeListener.onSizeChange(
            			others, 
            			mEstimateMaxX, mCurrentX);
        	}
        }
    }

    
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
     * 监听滚动事件
     * */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
    	super.onScrollChanged(l, t, oldl, oldt);
    	if(mOnScrollChangeListener != null){
    		mOnScrollChangeListener.onScroll(l);
    	} 	
    }

	/**
	 * Fills from the last child's right edge, then from the first child's left edge; with no
	 * children both start at 0.
	 */
	private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if(child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        
        edge = 0;
        child = getChildAt(0);
        if(child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }
    
    private void fillListRight(int rightEdge, final int dx) {
        // Keeps adding while the shifted right edge is still inside the view and adapter items
        // remain.
        while(rightEdge + dx < getWidth() 
        		&& mRightViewIndex < mAdapter.getCount()) {

            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            // A null view from the adapter ends filling on this side for this pass.
            if(child == null){
            	break;
            }
            addAndMeasureChild(child, -1);
            // The gap is counted only once a second child exists, so the first child starts flush.
            rightEdge += child.getMeasuredWidth() + (getChildCount() > 1 ? mGap : 0); 
            if(mRightViewIndex == mAdapter.getCount()-1) {
                // Once the last item is built, the scroll limit becomes the content's right edge
                // minus the view width, for example 0 + 1000 - 400 = 600.
                mMaxX = mCurrentX + rightEdge - getWidth();
            }
            
            if (mMaxX < 0) {
                mMaxX = 0;
            }
            mRightViewIndex++;
        }

    }

    /**
     * Each item added on the left moves mDisplayOffset back by its width and the gap, so
     * positionItems places it before the old first child.
     */
    private void fillListLeft(int leftEdge, final int dx) {
        // Keeps adding while a gap would remain at the left after shifting by dx, for as long as
        // earlier adapter positions exist.
        while(leftEdge + dx > 0 
        	   && mLeftViewIndex >= 0) {
        	View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
        	if(child == null){
            	break;
            }
        	// Index 0 puts the new child before the existing ones, so child order matches adapter
        	// order.
        	addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth() + mGap;
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth() + mGap;
        }
    }
    
    /**
     * Drops children that will be fully off screen after shifting by dx. Removing on the left
     * moves mDisplayOffset forward by the removed width and the gap so the remaining children
     * keep their place.
     */
    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while(child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth() + mGap;
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);   
        }
        
        child = getChildAt(getChildCount()-1);
        while(child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            // The removed position becomes the next one fillListRight requests again.
            mRightViewIndex--;
            child = getChildAt(getChildCount()-1);
        }
    }
    
    /**
     * Places children left to right starting at mDisplayOffset + dx and returns whether the width
     * estimate changed. mChildWidth ends as the last child's width; for example, 10 items of 200px
     * with a 10px gap give an estimate of 200*10-10 = 1990.
     */
    private boolean positionItems(final int dx) {
    	boolean sizeChange = false;
        if(getChildCount() > 0){
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for(int i=0;i<getChildCount();i++){
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                mChildWidth = childWidth;
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + mGap;
            }
        }
        
        int preEstimateMax = mEstimateMaxX;
        if(mAdapter != null && mEstimateMaxX <= 0)
        	mEstimateMaxX = mChildWidth*mAdapter.getCount()- mGap;
        
        sizeChange = preEstimateMax != mEstimateMaxX;
        return sizeChange;
    }
    
    public synchronized void scrollTo(int x) {
        // Animates from the pending position to x with the Scroller's default duration; onLayout
        // reads the animated value.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | makes the gesture detector see every event, even when a child
		// has already handled it.
		boolean handled = super.dispatchTouchEvent(ev) | mGesture.onTouchEvent(ev);
		return handled;
	}
    

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized(HorizontalListView.this) {
        	// The velocity is negated because a leftward swipe, with negative velocity, must
        	// increase x; the fling is bounded to 0..mMaxX, and zero velocity starts nothing.
        	if(velocityX != 0)
        		mScroller.fling(mNextX, 0, (int)-velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        synchronized(HorizontalListView.this) {
            // A new touch stops any running fling or scrollTo animation at its current position.
            mScroller.forceFinished(true);
        }
        return true;
    }
    
    

    private DataSetObserver mDataObserver = new HorizontalListDataObserver(this);
    
    private GestureDetector.OnGestureListener mOnGesture = new HorizontalListGestureListener(this);
    

    private float mLastTouchX = 0;
    private float mLastTouchY = 0;
    private float mAngleSlop = .577f;//夹角小于30° -- tan(30°) = 1.732/3
    private int mTouchState = TOUCH_STATE_REST;
    
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	switch(ev.getAction()){
    	case MotionEvent.ACTION_DOWN:
    		mLastTouchX = ev.getX();
    		mLastTouchY = ev.getY();
    		break;
    	case MotionEvent.ACTION_CANCEL:
    	case MotionEvent.ACTION_UP:
    		mTouchState = TOUCH_STATE_REST;
            break;
    	case MotionEvent.ACTION_OUTSIDE:
    		mTouchState = TOUCH_STATE_REST;
            break;
    	case MotionEvent.ACTION_MOVE:
    		float dx = Math.abs(ev.getX() - mLastTouchX);
    		float dy = Math.abs(ev.getY() - mLastTouchY);
    		// dy/dx below 0.577 means the move is within about 30° of horizontal, so the parent is
    		// told not to intercept. When dx is 0 the ratio is infinite or NaN and the test fails.
    		if(dy/dx < mAngleSlop){
    			mTouchState = TOUCH_STATE_SCROLLING;
                getParent().requestDisallowInterceptTouchEvent(true);
    		}
    	}
    	
    	return super.onTouchEvent(ev); 
    }
    
    /**
     * Afterwards, the view should not be laid out with an adapter again, because the fill methods
     * poll mRemovedViewQueue, which is null after this call.
     */
    public void destroy(){
    	mOnGesture = null;
        if(mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mDataObserver = null;
        mRemovedViewQueue = null;
        mOnScrollChangeListener = null;
    	mOnItemLongClicked = null;
    	mOnItemClicked = null;
    	mOnItemSelected = null;
    }
    

    /**
     * 滚动变动侦听器
     * 该侦听器适用于监听滚动以及各个产品的宽度的变化
     * 常用于HorizontalListView和监听其滚动的View在滚动过程中的联动
     * */
    public interface OnScrollChangeListener{
    	/**
    	 * 滚动发生时候的回调函数
    	 * @param curX 
			当下的滚动位置x
    	 */
    	public void onScroll(int curX);
    	
    	/**
    	 * 滚动变化时候的回调函数  
    	 * 该变化包括容器的大小、子元素的大小、滚动位置的变化
    	 * @param width 
			容器的宽度
    	 * @param maxX 
			子元素宽度
    	 * @param curX 
			当前的X轴偏移量
    	 */
    	public void onSizeChange(int width, int maxX, int curX);
    }
   
}
