package com.tencent.assistant.component.appdetail;

/**
 * A scrolling area inside the app detail page that the outer scroll view can ask and move: whether
 * it can scroll further, scroll it by a delta, fling it, and tell it the outer scroll ended.
 */
public interface IInnerScrollListener {

    /** True when the inner content is away from its top, so a downward drag scrolls it. */
    boolean canScrollDown();

    boolean canScrollUp();

    /** Scrolls the content; a positive delta moves towards the top. */
    void scrollDeltaY(int deltaY);

    void fling(int velocityY);

    /** The outer view has finished scrolling; isTop tells whether it ended at its top. */
    void scrollTopFinish(boolean isTop);
}
