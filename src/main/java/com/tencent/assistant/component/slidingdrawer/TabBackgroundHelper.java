package com.tencent.assistant.component.slidingdrawer;

import android.view.View;

/**
 * Click listener of the group rows: opens the clicked group's drawer (closing it when it is the
 * open one), then tells the layout's group click listener.
 */
class TabBackgroundHelper implements View.OnClickListener {
    final SlidingDrawerFrameLayout frameLayout;

    TabBackgroundHelper(SlidingDrawerFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View v) {
        // Clicks during an animation are dropped, so a drawer never opens half way.
        if (frameLayout.animating || !(v.getTag() instanceof Integer)) {
            return;
        }
        frameLayout.expandGroup((Integer) v.getTag());
        if (frameLayout.groupClickListener != null) {
            frameLayout.groupClickListener.onClick(v);
        }
    }
}
