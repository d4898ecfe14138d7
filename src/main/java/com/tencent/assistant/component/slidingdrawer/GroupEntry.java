package com.tencent.assistant.component.slidingdrawer;

import android.view.View;

/**
 * One group of the sliding drawer: its row view and its drawer content view.
 */
class GroupEntry {
    final SlidingDrawerFrameLayout frameLayout;
    View groupView;
    View childView;

    GroupEntry(SlidingDrawerFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
