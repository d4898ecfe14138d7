/*
 * A ScrollView that follows vertical drags itself and keeps a scroll offset clamped between 0 and
 * maxScroll, reporting drag progress to an AnimationProgressCallback. The intercept and touch
 * handlers share the last-Y, accumulated-delta and dragging fields, so a drag that starts in one
 * continues in the other. Only while overscrolling, which is reached at maxScroll when passThrough
 * is on, does normal ScrollView scrolling run. saveOffset and restoreOffset let a caller put the
 * offset back later without a jump in the next move.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SimpleScrollView extends ScrollView {

	private float lastY;
	private float currentY;
	private float deltaY;
	private AnimationProgressCallback scrollListener;
	private int touchSlop = 0;
	private float accumulatedDelta;
	private float scrollOffset;
	private boolean isOverscrolling = false;
	private String TAG = "Alex_SimpleScrollView";
	private float maxScroll = 0;
	private float savedOffset;
	private boolean isDragging = false;
	private boolean needsReset = false;
	private boolean hasConsumed = false;

	private boolean passThrough = false;

	public SimpleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		try {
			// Looked up by reflection on the runtime class; any failure is ignored and the view
			// keeps its default over-scroll mode.
			Method overScrollModeMethod = getClass().getMethod("setOverScrollMode", int.class);
			overScrollModeMethod.invoke(this, OVER_SCROLL_NEVER);
		} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			//暂不处理
		}
	}

	public void setPassThrough(boolean passThrough) {
		this.passThrough = passThrough;
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing exceptions are swallowed, and they are logged only in dev builds.
		try {
			super.draw(canvas);
		} catch (Exception e) {
			if (Global.isDev()) {
				XLog.i(TAG, e.getMessage(), e);
			}
		}
	}

	public void setScrollListener(AnimationProgressCallback listener) {
		this.scrollListener = listener;
	}

	public void clearScrollListener() {
		this.scrollListener = null;
	}

	public void setMaxScroll(float maxScroll) {
		this.maxScroll = maxScroll;
	}

	/**
	 * Clamps into [0, maxScroll]. With maxScroll 300: 350 becomes 300 and overscrolling takes the
	 * passThrough value, -20 becomes 0, and 120 stays 120. Overscrolling can only turn on at the
	 * upper bound.
	 */
	public void setScrollOffset(float offset) {
		if (offset >= maxScroll) {
			scrollOffset = maxScroll;
			isOverscrolling = passThrough;
		} else if (offset <= 0) {
			scrollOffset = 0;
			isOverscrolling = false;
		} else {
			scrollOffset = offset;
			isOverscrolling = false;
		}
	}

	public void setOverscrolling(boolean isOverscrolling) {
		this.isOverscrolling = isOverscrolling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				hasConsumed = false;
				accumulatedDelta = 0;
				// Raw screen Y is used so that this view's own scrolling does not shift the
				// measured finger position.
				lastY = ev.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				currentY = ev.getRawY();
				// The delta is positive when the finger moves up.
				deltaY = lastY - currentY;
				lastY = currentY;

				// A drag starts once the summed movement passes touchSlop. With a slop of 16,
				// moves of 10 and 8 give 18 and start it.
				accumulatedDelta += deltaY;
				if (Math.abs(accumulatedDelta) > touchSlop) {
					isDragging = true;
					hasConsumed = true;
				}
				break;
		}
		// With passThrough on, ScrollView decides interception but tracking still runs. isDragging
		// is cleared only by UP or CANCEL in onTouchEvent.
		return passThrough ? super.onInterceptTouchEvent(ev) : isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				hasConsumed = true;
				break;

			case MotionEvent.ACTION_MOVE:
				// After saveOffset, the first move resets the baseline so that finger travel since
				// the save is not counted as one large delta.
				if (needsReset) {
					needsReset = false;
					currentY = ev.getRawY();
					lastY = currentY;
				}

				currentY = ev.getRawY();
				deltaY = lastY - currentY;
				lastY = currentY;

				if (isOverscrolling) {
					// While overscrolling, the offset is frozen. A downward drag with the content
					// at its top leaves overscroll and hands movement back to offset tracking.
					if (deltaY < 0 && getScrollY() == 0) {
						isOverscrolling = false;
					}
				} else {
					scrollOffset += deltaY;
					accumulatedDelta += deltaY;
					if (Math.abs(accumulatedDelta) > touchSlop) {
						isDragging = true;
						hasConsumed = true;
					}

					if (scrollListener != null) {
						// onStart fires for upward moves and onEnd for downward or zero moves.
						if (deltaY > 0) {
							scrollListener.onStart();
						} else {
							scrollListener.onEnd();
						}
					}

					if (scrollListener != null) {
						// The listener sees the unclamped offset; setScrollOffset clamps it only
						// after this call.
						scrollListener.onUpdate(deltaY, scrollOffset, touchSlop, maxScroll);
					}
					setScrollOffset(scrollOffset);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Release or cancel reports the event as consumed only if a drag happened, and
				// passes the last move's delta to onSlide.
				hasConsumed = isDragging;
				if (isDragging && scrollListener != null) {
					scrollListener.onSlide(deltaY, scrollOffset, touchSlop, maxScroll);
				}
				isDragging = false;
				break;
		}
		// ScrollView's own handling runs only while overscrolling. If it throws, the error is
		// logged and hasConsumed is returned instead.
		if (isOverscrolling) {
			try {
				return super.onTouchEvent(ev);
			} catch (Exception e) {
				XLog.e(TAG, e.getMessage());
			}
		}
		return hasConsumed;
	}

	/**
	 * restoreOffset passes the saved value through setScrollOffset again, so it is re-clamped and
	 * may change the overscroll state.
	 */
	public void saveOffset() {
		savedOffset = scrollOffset;
		needsReset = true;
	}

	public void restoreOffset() {
		setScrollOffset(savedOffset);
	}

}
