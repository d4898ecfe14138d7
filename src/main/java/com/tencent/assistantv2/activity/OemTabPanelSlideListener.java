/*
 * Reacts to the activity's sliding panel by reading scoreAnim's current scale and the switcher's
 * current view. During the animation it keeps the scroll view at the top. When a slide settles, it
 * resets or restores the scroll offset, queues delayed runnables on the activity's handler and
 * clears pendingHide. Scales are compared as exact floats, so only exactly 0, 1 or minScale
 * trigger their branches.
 */
package com.tencent.assistantv2.activity;

import android.view.animation.Transformation;

import com.tencent.assistantv2.component.OnSlideListener;

class OemTabPanelSlideListener implements OnSlideListener {

    final OemAssistantTabActivity activity;

    OemTabPanelSlideListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyScrollAnimation(float interpolatedTime, Transformation transformation) {
        this.activity.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onSlideSettle(float from, float to, float firstPannelHeight, float to1) {
        // Every settle scrolls to the top except at scale 0 with a positive scrollY, where the
        // scroll position is kept.
        if (this.activity.scoreAnim.getCurrentScale() == 0.0f && this.activity.scrollView.getScrollY() <= 0) {
            this.activity.scrollView.smoothScrollTo(0, 0);
        }
        if (this.activity.scoreAnim.getCurrentScale() != 0.0f) {
            this.activity.scrollView.smoothScrollTo(0, 0);
        }
        if (this.activity.scoreAnim.getCurrentScale() == 0.0f && this.activity.switcher.getCurrentView().getId() == 2131165322 && firstPannelHeight > to1) {
            this.activity.handler.postDelayed(new OemTabVisibilityRunnable(this), 10);
        }
        // Fully open resets the scroll offset. With no clean run, pending or started, the bubbles
        // come back after one second.
        if (this.activity.scoreAnim.getCurrentScale() == 1.0f) {
            this.activity.scrollView.setScrollOffset(0.0f);
            if ((!this.activity.cleanInProgress) & (!this.activity.pendingHide) & (!this.activity.cleanStarted)) {
                this.activity.handler.postDelayed(new OemTabRefreshRunnable(this), 1000);
            }
        }
        // At minScale the layout is rebuilt before scrollOffset is applied, so the offset lands on
        // the new layout.
        if (this.activity.scoreAnim.getCurrentScale() == this.activity.minScale) {
            this.activity.initScrollLayout();
            this.activity.scrollView.setScrollOffset(this.activity.scrollOffset);
        }
        if (this.activity.pendingHide) {
            // pendingHide is cleared before posting, so one settle queues a single click runnable
            // 200 ms later.
            this.activity.pendingHide = false;
            this.activity.handler.postDelayed(new OemTabClickRunnable(this), 200);
        }
    }

    @Override
    public void onSlideStart(float from, float to, float firstPannelHeight, float to1) {
        // A slide that starts with the other switcher view showing, and with to1 above a
        // non-negative firstPannelHeight, switches the score view off.
        if (firstPannelHeight >= 0.0f && this.activity.switcher.getCurrentView().getId() == 2131165323 && to1 > firstPannelHeight) {
            this.activity.switchScoreView(false);
        }
    }
}
