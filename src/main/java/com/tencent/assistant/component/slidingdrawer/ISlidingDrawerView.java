package com.tencent.assistant.component.slidingdrawer;

/**
 * A drawer content view that wants to know when its drawer opens and closes, and says how tall
 * it wants to be.
 */
public interface ISlidingDrawerView {
    void onExpandGroup();

    void onCloseGroup();

    /** The wanted drawer height in pixels; zero or less takes all the room there is. */
    int getDrawerViewHeight();
}
