package com.tencent.assistant.component.slidingdrawer;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the groups of a SlidingDrawerFrameLayout: a row view and a drawer view for each.
 */
public abstract class BaseSlidingDrawerAdapter {

    protected SlidingDrawerFrameLayout frameLayout;

    public abstract int getGroupCount();

    public abstract View getGroupView(int position, ViewGroup parent);

    /** The drawer content of a group; null leaves the group without a drawer. */
    public abstract View getChildView(int position, ViewGroup parent);

    public void setFrameLayout(SlidingDrawerFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
