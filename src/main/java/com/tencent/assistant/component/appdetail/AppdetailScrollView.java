/*
 * Outer scroll view of the app detail page that splits vertical drags between collapsing the
 * header and scrolling an inner listener. It intercepts a gesture once movement passes the touch
 * slop and is mostly vertical. Moves are then routed by direction and by how far the page is
 * already scrolled. Header scrolls are posted as tasks and guarded by a flag so only one runs at a
 * time, and moves are ignored while it is set.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.tencent.android.qqdownloader.R;

public class AppdetailScrollView extends ScrollView {

	/**
	 * Scroll offset, in pixels, at which upward drags stop collapsing the header and go to the
	 * inner listener.
	 */
	int maxScrollUp = 300;
	private float downX;
	private float downY;
	
	/**
	 * The default of 10 is replaced with the system's scaled slop in init.
	 */
	private int touchSlop = 10;
	
	/**
	 * 手指移动的累计距离
	 */
	private float moveDistanceY;
	private float moveDistanceX;
	
	/**
	 * 内部滚动的回调
	 */
	IInnerScrollListener innerScrollListener;
	
	/**
	 * 头部是否已开始滚动
	 */
	volatile boolean headerAnimating = false;
	
	/**
	 * 最后触点坐标
	 */
	private float lastX;
	private float lastY;
	
	private float sumDx;
	private float sumDy;
	private float sumAbsDy;
	private float sumAbsDx;
	
	private GestureDetector gestureDetector;
	
	private Context context;
	
	public AppdetailScrollView(Context context) {
		super(context);
		init(context);
	}

	public AppdetailScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AppdetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// Every touch reaching onTouchEvent is also fed to this detector, so flings are seen
		// alongside the manual move handling.
		this.gestureDetector = new GestureDetector(new ScrollViewFlingListener(this));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	/**
	 * Sums absolute movement from the down event. For example, with a slop of 8, moving 3 sideways
	 * and 12 vertically passes the slop and is mostly vertical, so it is intercepted; mostly
	 * horizontal movement is left to the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sumDy = 0;
			sumDx = 0;
			sumAbsDx = 0;
			sumAbsDy = 0;
			lastX = event.getX();
			lastY = event.getY();
			downX = event.getX();
			downY = event.getY();
			moveDistanceY = 0;
			moveDistanceX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			sumAbsDx += Math.abs(x - lastX);
			sumAbsDy += Math.abs(y - lastY);
			sumDx += x - lastX;
			sumDy += y - lastY;
			lastX = x;
			lastY = y;
			if (sumAbsDx > touchSlop || sumAbsDy > touchSlop) {
				if(sumAbsDx < sumAbsDy){
					//竖向滑动，截断
					return true;
				} else {
					//横向滑动,交给下层处理。
					return false;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Move events are handled entirely here and return false; other actions go to ScrollView.
		boolean result = false;
		gestureDetector.onTouchEvent(event);
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moveDistanceY = 0;
			moveDistanceX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			moveDistanceX += x - downX;
			moveDistanceY += y - downY;
			// dy is the change since the previous event, because the down point is moved to the
			// current point on every move.
			int dy = (int) (y -downY);
			downX = x;
			downY = y;
			if (headerAnimating) return false;
				// Upward drags (dy < 0) go to the inner listener only once the page has scrolled
				// at least maxScrollUp; before that they collapse the header. Downward drags
				// scroll the inner view while it can, otherwise they expand the header.
				if (dy < 0) {		
					//上滑操作
					if (this.getScrollY() >= maxScrollUp && innerScrollListener != null) {
						innerScrollListener.scrollDeltaY(dy);
					} else {
						smoothScrollHeader(true);
					}
				} else if(dy >= 0) {
					if (innerScrollListener != null && innerScrollListener.canScrollDown()) {
						innerScrollListener.scrollDeltaY(dy);
					} else {
						smoothScrollHeader(false);
					}
				}
			return result;
		}
		// Exceptions from ScrollView's handling are swallowed, and the event is then reported as
		// unhandled.
		try {
			result = super.onTouchEvent(event);
		} catch(Exception e){
			
		}
		return result;
	}
	
	public void setInnerScrollListener(
			IInnerScrollListener listener) {
		this.innerScrollListener = listener;
	}
	
	
	/**
	 * A positive distance moves the content toward the top, for example a scroll of 200 with
	 * distance 50 goes to 150.
	 */
	void scrollContentBy(int distance){
		scrollTo(getScrollX(), getScrollY() - distance);
	}
	
	public void setMaxScrollUp(int maxScrollUp) {
		this.maxScrollUp = maxScrollUp;
	}
	
	/**
	 * Posts at most one header scroll while the flag is clear and then sets it; while the flag is
	 * set, further calls and touch moves are ignored. A smooth collapse also hides the tip layout
	 * and shows the warning icon, so those ids must exist under this view.
	 */
	public void smoothScrollHeader(boolean smooth) {
		if (!headerAnimating) {
			post(new ScrollViewSmoothScroller(this, smooth));
      if(smooth)
      {
        findViewById(R.id.tip_layout).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.tip_icon)).setImageResource(R.drawable.warning_bg);
      }
			headerAnimating = true;
		}
	}
}
