package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.tencent.assistantv2.component.ScaleAnimationCallback;

/**
 * Ties the tip layout and scroll view to the scale animation. Offset tracking is off from start
 * to end.
 */
class OemAssistantTabAnimListener implements ScaleAnimationCallback
{
    final OemAssistantTabActivity activity;

    OemAssistantTabAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        if (this.activity.tipLayout != null) {
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            // In state 0 the tip layout blinks in; otherwise only the title follows the score.
            if (this.activity.scaleLayout.getVisibilityState() == 0) {
                View view = this.activity.tipLayout;
                Animation an = AnimationUtils.loadAnimation(this.activity.context, R.anim.assistant_sidebar_tab_blink_anim);
                view.startAnimation(an);
            } else {
                this.activity.setTitleText(this.activity.getScoreTitle(this.activity.progressValue));
            }
        }
        // The scroll reset and the end of the transition happen even when there is no tip
        // layout.
        this.activity.scrollView.smoothScrollTo(0, 0);
        this.activity.scrollView.restoreOffset();
        this.activity.scrollView.setOverscrolling(false);
    }

    @Override
    public void onStart() {
        if (this.activity.tipLayout != null) {
            this.activity.tipLayout.setVisibility(this.activity.scaleLayout.getVisibilityState() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        this.activity.scrollView.setOverscrolling(true);
        this.activity.scrollView.saveOffset();
    }

    @Override
    public void onUpdate(float progress, Transformation transformation) {
        // Keeps the scroll view pinned to the top on every animation frame.
        this.activity.scrollView.smoothScrollTo(0, 0);
    }
}
