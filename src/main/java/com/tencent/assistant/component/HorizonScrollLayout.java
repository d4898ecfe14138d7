package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager whose children are full-width screens: it is swiped screen by screen and can
 * go round from the last screen to the first, as the home page banner does.
 */
public class HorizonScrollLayout extends ViewGroup {

    /** Told when a drag starts (state 1) or the layout comes to rest (state 0), while it is dragged, and when the shown screen changes. */
    public interface OnTouchScrollListener {
        void onScrollStateChanged(int state, int screen);

        void onScroll(View view, float scrollX, float deltaX);

        void onScreenChange(int screen);
    }

    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private OnTouchScrollListener listener;
    private int currentScreen = 0;
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    private boolean dragging = false;
    private boolean enableOverScroll = true;
    private boolean circle = false;
    private boolean lockAllWhenTouch = false;

    public HorizonScrollLayout(Context context) {
        this(context, null);
    }

    public HorizonScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchScrollListener(OnTouchScrollListener listener) {
        this.listener = listener;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    /** Multiplies the distance a finger must move before the layout follows it. */
    public void setScrollSlop(float slop) {
        touchSlop = (int) (ViewConfiguration.get(getContext()).getScaledTouchSlop() * slop);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /** True keeps every parent from taking the touch once it starts here. */
    public void setLockAllWhenTouch(boolean lock) {
        lockAllWhenTouch = lock;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (changed) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void snapToFirstScreen() {
        scroller.abortAnimation();
        currentScreen = 0;
        scrollTo(0, 0);
    }

    /** Shows the next screen; after the last one it goes round to the first when circling. */
    public void displayNextScreen() {
        int next = currentScreen + 1;
        if (next >= getChildCount()) {
            if (!circle) {
                return;
            }
            next = 0;
        }
        snapToScreen(next);
    }

    public void snapToScreen(int screen) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (circle) {
            screen = (screen + count) % count;
        } else {
            screen = Math.max(0, Math.min(screen, count - 1));
        }
        int delta = screen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
        invalidate();
        if (screen != currentScreen) {
            currentScreen = screen;
            if (listener != null) {
                listener.onScreenChange(screen);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                dragging = !scroller.isFinished();
                if (lockAllWhenTouch && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastMotionX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
                    startDrag(ev.getX());
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastMotionX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onScrollStateChanged(1, currentScreen);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = ev.getX();
                lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    int deltaX = (int) (lastMotionX - ev.getX());
                    lastMotionX = ev.getX();
                    int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                    int target = getScrollX() + deltaX;
                    if (!enableOverScroll) {
                        target = Math.max(0, Math.min(target, maxX));
                    }
                    scrollTo(target, 0);
                    if (listener != null) {
                        listener.onScroll(this, getScrollX(), deltaX);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    int nearest = (getScrollX() + width / 2) / width;
                    if (velocity > SNAP_VELOCITY) {
                        nearest = currentScreen - 1;
                    } else if (velocity < -SNAP_VELOCITY) {
                        nearest = currentScreen + 1;
                    }
                    // Going round is for autoplay; a swipe stops at either end.
                    nearest = Math.max(0, Math.min(nearest, getChildCount() - 1));
                    snapToScreen(nearest);
                    if (listener != null) {
                        listener.onScrollStateChanged(0, currentScreen);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
