package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.a.a.attrs.Styleables;

/**
 * Layout holding one scrolling content view that can be pulled past its start or end; the pull
 * moves the whole layout and springs back when released.
 */
public abstract class TXScrollViewBase<T extends View> extends LinearLayout {

    public enum ScrollDirection {
        SCROLL_DIRECTION_VERTICAL, SCROLL_DIRECTION_HORIZONTAL
    }

    /** Which ends may be pulled; NONE and NOSCROLL allow no pull. */
    public enum ScrollMode {
        PULL_FROM_START, PULL_FROM_END, BOTH, NONE, NOSCROLL
    }

    /** The end a pull started from. */
    public enum ScrollState {
        ScrollState_Initial, ScrollState_FromStart, ScrollState_FromEnd
    }

    /** Told when a smooth scroll reaches its target. */
    public interface ISmoothScrollRunnableListener {
        void onSmoothScrollFinished();
    }

    /** A pull moves the layout by this fraction of the finger's travel. */
    protected static final float FRICTION = 2.0f;

    protected T mScrollContentView;
    protected ScrollDirection mScrollDirection = ScrollDirection.SCROLL_DIRECTION_VERTICAL;
    protected ScrollMode mScrollMode = ScrollMode.PULL_FROM_START;
    protected ScrollState mCurScrollState = ScrollState.ScrollState_Initial;
    protected boolean mIsBeingDragged = false;
    protected boolean mLayoutVisibilityChangesEnabled = true;

    private int mTouchSlop;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private SmoothScrollRunnable mSmoothScrollRunnable;
    private final Interpolator mScrollInterpolator = new DecelerateInterpolator();

    public TXScrollViewBase(Context context, ScrollDirection direction, ScrollMode mode) {
        super(context);
        mScrollDirection = direction;
        mScrollMode = mode;
        init(context);
    }

    public TXScrollViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.toolbarAttrs);
        if (typedArray != null) {
            // Index 0 is the direction and index 1 the pull mode, both as enum ordinals.
            mScrollDirection = ScrollDirection.values()[typedArray.getInt(0, 0) % ScrollDirection.values().length];
            mScrollMode = ScrollMode.values()[typedArray.getInt(1, 0) % ScrollMode.values().length];
            typedArray.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        setOrientation(mScrollDirection == ScrollDirection.SCROLL_DIRECTION_HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScrollContentView = createScrollContentView(context);
        addViewInternal(mScrollContentView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createScrollContentView(Context context);

    protected abstract boolean isReadyForScrollStart();

    protected abstract boolean isReadyForScrollEnd();

    protected abstract boolean isContentFullScreen();

    public T getContentView() {
        return mScrollContentView;
    }

    /** Adds a view to this layout itself, bypassing any subclass override of addView. */
    protected void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    protected void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /** Releases what the view holds; subclasses free their data. */
    public void recycleData() {
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
            mSmoothScrollRunnable = null;
        }
    }

    protected int getSmoothScrollDuration() {
        return 200;
    }

    protected boolean isVertical() {
        return mScrollDirection != ScrollDirection.SCROLL_DIRECTION_HORIZONTAL;
    }

    private boolean canPull() {
        return mScrollMode != ScrollMode.NONE && mScrollMode != ScrollMode.NOSCROLL;
    }

    private boolean isReadyForPull() {
        switch (mScrollMode) {
            case PULL_FROM_START:
                return isReadyForScrollStart();
            case PULL_FROM_END:
                return isReadyForScrollEnd();
            case BOTH:
                return isReadyForScrollStart() || isReadyForScrollEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                mLastMotionX = mInitialMotionX = event.getX();
                mLastMotionY = mInitialMotionY = event.getY();
                mIsBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE && isReadyForPull()) {
            float x = event.getX();
            float y = event.getY();
            float diff = isVertical() ? y - mLastMotionY : x - mLastMotionX;
            float oppositeDiff = isVertical() ? x - mLastMotionX : y - mLastMotionY;
            if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                // A pull forward past the start, or backward past the end, starts a drag.
                if (diff >= 1f && mScrollMode != ScrollMode.PULL_FROM_END && isReadyForScrollStart()) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    mIsBeingDragged = true;
                    mCurScrollState = ScrollState.ScrollState_FromStart;
                } else if (diff <= -1f && mScrollMode != ScrollMode.PULL_FROM_START && isReadyForScrollEnd()) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    mIsBeingDragged = true;
                    mCurScrollState = ScrollState.ScrollState_FromEnd;
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPull()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionX = mInitialMotionX = event.getX();
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    scrollMoveEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onTouchRelease();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Moves the layout after the finger and returns the new offset: negative when pulled from the
     * start, positive from the end, 0 when not moved.
     */
    protected int scrollMoveEvent() {
        float initial = isVertical() ? mInitialMotionY : mInitialMotionX;
        float last = isVertical() ? mLastMotionY : mLastMotionX;
        int value;
        if (mCurScrollState == ScrollState.ScrollState_FromEnd) {
            value = Math.round(Math.max(initial - last, 0) / FRICTION);
        } else {
            value = Math.round(Math.min(initial - last, 0) / FRICTION);
        }
        scrollToValue(value);
        return value;
    }

    /** Called when a drag ends; springs back to rest. */
    protected void onTouchRelease() {
        smoothScrollTo(0);
    }

    protected final void scrollToValue(int value) {
        if (isVertical()) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    /** Scrolls the content view itself by the given distance. */
    protected void contentViewScrollTo(int value) {
        if (mScrollContentView == null) {
            return;
        }
        if (isVertical()) {
            mScrollContentView.scrollTo(0, value);
        } else {
            mScrollContentView.scrollTo(value, 0);
        }
    }

    protected final void smoothScrollTo(int value) {
        smoothScrollTo(value, null);
    }

    protected final void smoothScrollTo(int value, ISmoothScrollRunnableListener listener) {
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
        }
        int current = isVertical() ? getScrollY() : getScrollX();
        if (current != value) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(current, value, getSmoothScrollDuration(), listener);
            post(mSmoothScrollRunnable);
        } else if (listener != null) {
            listener.onSmoothScrollFinished();
        }
    }

    /** Steps the layout from one offset to another over a duration, one frame at a time. */
    final class SmoothScrollRunnable implements Runnable {
        private final int scrollFrom;
        private final int scrollTo;
        private final long duration;
        private final ISmoothScrollRunnableListener listener;
        private boolean running = true;
        private long startTime = -1;

        SmoothScrollRunnable(int from, int to, long duration, ISmoothScrollRunnableListener listener) {
            this.scrollFrom = from;
            this.scrollTo = to;
            this.duration = duration;
            this.listener = listener;
        }

        @Override
        public void run() {
            int current;
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
                current = scrollFrom;
            } else {
                long normalized = duration <= 0 ? 1000 : (1000 * (System.currentTimeMillis() - startTime)) / duration;
                normalized = Math.max(Math.min(normalized, 1000), 0);
                int delta = Math.round((scrollFrom - scrollTo) * mScrollInterpolator.getInterpolation(normalized / 1000f));
                current = scrollFrom - delta;
            }
            scrollToValue(current);
            if (running && current != scrollTo) {
                postOnAnimation(this);
            } else if (running) {
                running = false;
                if (listener != null) {
                    listener.onSmoothScrollFinished();
                }
            }
        }

        void stop() {
            running = false;
            removeCallbacks(this);
        }
    }
}
