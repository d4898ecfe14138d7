package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.tencent.assistantv2.component.ScaleAnimationCallback;

/**
 * Ties the sidebar and scroll view to the scale animation. Transitioning is set true at start and
 * cleared at end.
 */
class OemAssistantTabAnimListener implements ScaleAnimationCallback
{
    final OemAssistantTabActivity activity;

    OemAssistantTabAnimListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        if (this.activity.sidebarView != null) {
            this.activity.sidebarView.setVisibility(0);
            // tabNode is dereferenced here without a check, so it must be set whenever sidebarView
            // is.
            if (this.activity.tabNode.getState() == 0) {
                View view = this.activity.sidebarView;
                Animation an = AnimationUtils.loadAnimation(this.activity.context, R.anim.assistant_sidebar_tab_blink_anim);
                view.startAnimation(an);
            } else {
                OemAssistantTabActivity.access$4600(this.activity, OemAssistantTabActivity.access$4500(this.activity, this.activity.targetPosition));
            }
        }
        // The scroll reset and the end of the transition happen even when there is no sidebar
        // view.
        this.activity.scrollView.smoothScrollTo(0, 0);
        this.activity.scrollView.endTransition();
        this.activity.scrollView.setTransitioning(false);
    }

    @Override
    public void onStart() {
        if (this.activity.sidebarView != null) {
            this.activity.sidebarView.setVisibility(this.activity.tabNode.getState() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        this.activity.scrollView.setTransitioning(true);
        this.activity.scrollView.beginTransition();
    }

    @Override
    public void onUpdate(float progress, Transformation transformation) {
        // Keeps the scroll view pinned to the top on every animation frame.
        this.activity.scrollView.smoothScrollTo(0, 0);
    }
}
