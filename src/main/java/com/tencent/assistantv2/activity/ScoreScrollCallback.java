package com.tencent.assistantv2.activity;

import com.tencent.assistantv2.component.AnimationProgressCallback;

/**
 * Scales the manage tab's score circle as the page scrolls: the bubbles go while it moves, each step scales
 * the circle, and a fling collapses or expands it fully.
 */
class ScoreScrollCallback implements AnimationProgressCallback {

    final AssistantTabActivity activity;

    ScoreScrollCallback(AssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.resetBubbles(true);
    }

    @Override
    public void onUpdate(float beginValue, float endValue, int percent, float value) {
        this.activity.animateScoreLayout(beginValue, endValue, value);
    }

    /**
     * A fling past the middle (percent over 50) collapses the circle, otherwise it springs back.
     */
    @Override
    public void onSlide(float beginValue, float endValue, int percent, float value) {
        boolean collapse = percent > 50;
        this.activity.animateScoreCollapse(!collapse, (long) (5 * (100 - Math.min(100, Math.max(0, percent)))));
    }

    @Override
    public void onEnd() {
        this.activity.showBubbles();
    }
}
