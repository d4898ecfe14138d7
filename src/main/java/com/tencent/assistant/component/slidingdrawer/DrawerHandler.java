package com.tencent.assistant.component.slidingdrawer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Scrolls the sliding drawer so that the group just opened sits at the top.
 */
class DrawerHandler extends Handler {
    final SlidingDrawerFrameLayout frameLayout;

    DrawerHandler(SlidingDrawerFrameLayout frameLayout) {
        super(Looper.getMainLooper());
        this.frameLayout = frameLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (frameLayout.scrollView != null && frameLayout.scrollPosition >= 0) {
            frameLayout.scrollView.smoothScrollTo(0, frameLayout.scrollPosition);
        }
    }
}
