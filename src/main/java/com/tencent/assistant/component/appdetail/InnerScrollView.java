/*
 * Vertical scroll view that cooperates with an outer scrolling container through
 * IInnerScrollListener. The outer side asks canScrollDown and canScrollUp, moves it with
 * scrollDeltaY, and reports scrollTopFinish, which is forwarded to the top listener. Reaching the
 * bottom within bottomOffset notifies the bottom listener. startScrollToBottom posts an
 * InnerScrollAnimator built with a remaining distance.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView implements IInnerScrollListener {
    
    private InnerScrollView.IOnScrolledToPageBottom     bottomListener;
    private InnerScrollView.IOnScrolledToPageTop        topListener;
    /**
     * Pixels from the bottom that still count as having reached it. The default is 10, and
     * setScrolledToBottomOffset changes it.
     */
    private float                                                                   bottomOffset = 10;


    public InnerScrollView(Context context) {
        super(context);
        init(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public InnerScrollView.IOnScrolledToPageBottom getmListener() {
        return bottomListener;
    }
    public void setOnScrolledToPageBottom(InnerScrollView.IOnScrolledToPageBottom listener) {
        this.bottomListener = listener;
    }
    
    public void setOnScrolledToTop(InnerScrollView.IOnScrolledToPageTop l){
    	this.topListener = l;
    }

    private void init(Context context) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollDown() {
        boolean ret = false;
        // True whenever the view is scrolled away from its top, for example at scrollY 120.
        ret = !(0 == this.getScrollY());
        return ret;
    }

    @Override
    public boolean canScrollUp() {
        // Always false, so the outer container is never told this view can scroll up.
        boolean ret = false;
        return ret;
    }

    @Override
    public void scrollDeltaY(int deltaY) {
        // A positive deltaY moves toward the top: scrollY 300 and deltaY 50 give 250.
        scrollTo(getScrollX(), getScrollY() - deltaY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Within bottomOffset of the bottom, with a listener set, the listener is notified and super is
        // skipped for that change. For example, child bottom 2000, height 1200 and scrollY 800
        // give diff 0.
        View view = (View) getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));// 判断滚动到底部
        if (diff <= bottomOffset && bottomListener != null) {
            bottomListener.onNotifyScrollToBottom();
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrolledToBottomOffset(float bottomOffset) {
        this.bottomOffset = bottomOffset;
    }
    @Override
    public void scrollTopFinish(boolean isTop) {
        if(topListener != null){
        	topListener.onNotifyScrollToTop(isTop);
        }
        
	}
    
    public void startScrollToBottom(int bottomremain){
    	InnerScrollAnimator action = new InnerScrollAnimator(this,bottomremain);
    	// The animator is posted, so it runs on this view's message queue after the current work
    	// rather than immediately.
    	post(action);
    }

    /** Told when the view has been scrolled to its bottom. */
    public interface IOnScrolledToPageBottom {
        void onNotifyScrollToBottom();
    }

    /** Told when the outer scroll has finished, whether it ended at the top. */
    public interface IOnScrolledToPageTop {
        void onNotifyScrollToTop(boolean isTop);
    }
}
