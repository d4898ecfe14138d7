package com.tencent.assistantv2.activity;

import android.view.animation.Transformation;

import com.tencent.assistantv2.component.OnSlideListener;

class TabScrollListener2 implements OnSlideListener {

    final OemAssistantTabActivity activity;

    TabScrollListener2(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyScrollAnimation(float interpolatedTime, Transformation transformation) {
        this.activity.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onSlideSettle(float from, float to, float firstPannelHeight, float to1) {
        // Scrolls to top at any nonzero progress, or at 0 when already at or above the top.
        if (this.activity.slideController.getProgress() == 0.0f && this.activity.scrollView.getScrollY() <= 0) {
            this.activity.scrollView.smoothScrollTo(0, 0);
        }
        if (this.activity.slideController.getProgress() != 0.0f) {
            this.activity.scrollView.smoothScrollTo(0, 0);
        }
        if (this.activity.slideController.getProgress() == 0.0f && this.activity.statusSwitcher.getCurrentView().getId() == 2131165322 && firstPannelHeight > to1) {
            this.activity.handler.postDelayed(new OemTabVisibilityRunnable(this), 10);
        }
        // Fully open resets the scroll ratio. If nothing is optimized, pending or scanning, a
        // refresh is queued after one second.
        if (this.activity.slideController.getProgress() == 1.0f) {
            this.activity.scrollView.setScrollRatio(0.0f);
            if ((!this.activity.hasOptimized) & (!this.activity.needRefresh) & (!this.activity.isScanning)) {
                this.activity.handler.postDelayed(new OemTabRefreshRunnable(this), 1000);
            }
        }
        if (this.activity.slideController.getProgress() == this.activity.middleProgress) {
            this.activity.onMiddleReached();
            this.activity.scrollView.setScrollRatio(this.activity.middleRatio);
        }
        // Cleared before posting, so the click runs once per settle.
        if (this.activity.needRefresh) {
            this.activity.needRefresh = false;
            this.activity.handler.postDelayed(new OemTabClickRunnable(this), 200);
        }
    }

    @Override
    public void onSlideStart(float from, float to, float firstPannelHeight, float to1) {
        // Collapses the header when a slide past the first panel starts from that status view.
        if (firstPannelHeight >= 0.0f && this.activity.statusSwitcher.getCurrentView().getId() == 2131165323 && to1 > firstPannelHeight) {
            this.activity.setHeaderExpanded(false);
        }
    }
}
