/*
 * Blocks score display while an animation runs: canShowScore is cleared when the animation starts
 * and set again when it ends, and repeats are ignored.
 */
package com.tencent.assistantv2.activity;

import android.view.animation.Animation;

class AssistantTabAnimationListener implements Animation.AnimationListener
{
    final AssistantTabActivity activity;

    AssistantTabAnimationListener(AssistantTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // AssistantTabActivity reads this flag to decide whether the score may be shown.
        activity.canShowScore = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.canShowScore = true;
    }

}
