package com.tencent.assistantv2.activity;

import android.view.animation.Transformation;

import com.tencent.assistantv2.component.ScaleAnimationCallback;

/**
 * Keeps the page at the top while the score circle scales, and brings the bubbles back once it is full size
 * again.
 */
class OemTabScoreAnimListener implements ScaleAnimationCallback {

    final OemAssistantTabActivity activity;

    OemTabScoreAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onUpdate(float f, Transformation transformation) {
        this.activity.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onEnd() {
        if (this.activity.scoreAnim != null && !this.activity.scoreAnim.isCollapsed()) {
            this.activity.showBubbles();
        }
    }
}
