/*
 * Fade-in listener that, once the fade ends, turns the middle container and its children visible,
 * so children hidden beforehand do not appear before the fade finishes.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import android.view.animation.Animation;

/**
 * 淡入动画监听
 */
class ContainViewFadeInListener
        implements Animation.AnimationListener
{
    final TxManagerCommContainView view;

    ContainViewFadeInListener(TxManagerCommContainView view)
    {
        this.view = view;
    }

    /**
     * After the fade-in, makes the middle container and every child VISIBLE. An empty
     * container has only itself shown.
     */
    public void onAnimationEnd(Animation animation)
    {
        this.view.middleContainer.setVisibility(View.VISIBLE);
        View child;
        // The child count is read once, so the loop is bounded by the count at the time the fade
        // ends.
        int j = this.view.middleContainer.getChildCount();
        if (j != 0)
            for (int i = 0; ; i++)
            {
                // The loop exits by returning after the last index; for example, three children
                // makes indices 0, 1 and 2 visible and then returns at i = 3.
                if (i >= j)
                    return;
                child = this.view.middleContainer.getChildAt(i);
                child.setVisibility(View.VISIBLE);
            }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
