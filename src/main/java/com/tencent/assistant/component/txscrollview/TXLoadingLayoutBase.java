package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;

/**
 * Header or footer of a pull-to-refresh list: it shows the pull, refresh and load-more states the
 * list tells it about.
 */
public abstract class TXLoadingLayoutBase extends FrameLayout {

    protected ScrollDirection mScrollDirection = ScrollDirection.SCROLL_DIRECTION_VERTICAL;
    /** PULL_FROM_START for a header, PULL_FROM_END for a footer. */
    protected ScrollMode mScrollMode = ScrollMode.PULL_FROM_END;

    public TXLoadingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXLoadingLayoutBase(Context context, ScrollDirection scrollDirection, ScrollMode scrollMode) {
        super(context);
        mScrollDirection = scrollDirection;
        mScrollMode = scrollMode;
    }

    public abstract void reset();

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    /** Nothing more to load; the label says what was loaded. */
    public abstract void loadFinish(String label);

    public abstract void refreshSuc();

    public abstract void refreshFail(String label);

    public abstract void loadSuc();

    public abstract void loadFail();

    /** The list was pulled by scrollValue pixels. */
    public abstract void onPull(int scrollValue);

    public abstract void hideAllSubViews();

    public abstract void showAllSubViews();

    public abstract void setWidth(int width);

    public abstract void setHeight(int height);

    /** Size of the visible content, in pixels. */
    public abstract int getContentSize();

    /** Pull distance beyond which releasing refreshes. */
    public abstract int getTriggerSize();
}
