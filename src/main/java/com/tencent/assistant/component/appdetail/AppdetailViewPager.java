/*
 * Extends a ViewPager so that a horizontal drag can drive an embedded picture viewer before the
 * pager itself moves. onInterceptTouchEvent claims the gesture once the finger has travelled past
 * the touch slop. onTouchEvent then sends each move either to the viewer registered through
 * setPicViewer or to the pager, and touchState keeps that choice for the rest of the gesture.
 * Every event also goes to a GestureDetector, and horizonScrolling gates the viewer path and is
 * cleared when the gesture ends.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AppdetailViewPager extends ViewPager implements IAppdetailView
{
	/**
	 * 图片浏览控件，ViewPager需要响应它的滑动指令
	 */
	public interface IHorizonScrollPicViewer
	{
		void scrollTo(int value);
		
		boolean canScrollToRight();

		void fling(int velocity);
	}
	
	boolean horizonScrolling = false;
	private boolean dragging = false;
	private float lastTouchX;
	private float moveDistance;
	/**
	 * Both constructors replace this through init with the device's scaled touch slop.
	 */
	private int touchSlop = 10;
	private IInnerScrollListener innerScrollListener = new ViewPagerScrollDelegate(this);
	private GestureDetector gestureDetector;
	
	/**
	 * True while the latest move went to picViewer, false once the pager scrolled itself.
	 */
	boolean scrollHandled = false;
	// -1: not decided yet, 1: the picture viewer scrolls, 2: the pager scrolls
	private int touchState = -1;
	private HorizonScrollPicViewer.IPicViewerListener picViewerListener = new PicViewerTouchListener(this);

	public AppdetailViewPager(Context context)
	{
		super(context);
		init(context);
	}
	
	public AppdetailViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context)
	{
		setBackgroundResource(2131230754);
		gestureDetector = new GestureDetector(new ViewPagerFlingListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	public IInnerScrollListener getInnerScrollView()
	{
		return innerScrollListener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			moveDistance = 0.0f;
			touchState = -1;
			horizonScrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			// Sums the absolute horizontal travel since ACTION_DOWN, so back-and-forth jitter
			// counts too. With a slop of 16, moves of 6, 7 and 5 px reach 18, and the third move
			// is intercepted.
			moveDistance += Math.abs(x - lastTouchX);
			lastTouchX = x;
			if(moveDistance > touchSlop)
				return true;
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = true;
		gestureDetector.onTouchEvent(event);
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();
			touchState = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			float change = event.getX();
			int x = (int)( change - lastTouchX);
			lastTouchX = change;
			// Rightward or zero moves go to the viewer unless the pager already owns this gesture;
			// touchState 2 keeps all later moves away from the viewer.
			if(x >= 0 && touchState != 2 && horizonScrolling && picViewer != null)
			{
				picViewer.scrollTo(-x);
				scrollHandled = true;
				if(-1 == touchState)
					touchState = 1;
				return handled;
			}
			else if(x < 0 && (touchState != 2) && horizonScrolling && picViewer != null && picViewer.canScrollToRight())
			{
				picViewer.scrollTo(-x);
				scrollHandled = true;
				if(-1 == touchState)
					touchState = 1;
				return handled;
			}
			// Reached when the viewer does not take the move. The pager scrolls itself, and the
			// event still goes on to super.onTouchEvent below.
			scrollByDelta(x);
			touchState = 2;
			scrollHandled = false;
			break;
		default:
			// Up, cancel and any other action end the viewer mode; the event then goes on to
			// super.
			if(horizonScrolling)
			{
				horizonScrolling = horizonScrolling ? false : true;
				break;
			}
		}
		handled = super.onTouchEvent(event);
		return handled;
	}
	
	private void scrollByDelta(int delta)
	{
		// Subtracting moves the content with the finger: a drag of +12 px lowers scrollX by 12.
		scrollTo(getScrollX() - delta, getScrollY());
	}

	IHorizonScrollPicViewer picViewer;
	public HorizonScrollPicViewer.IPicViewerListener getPicViewerListener()
	{
		return picViewerListener;
	}

	public void setPicViewer(IHorizonScrollPicViewer viewer)
	{
		picViewer = viewer;
	}
}
