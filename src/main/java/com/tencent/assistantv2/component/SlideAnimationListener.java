package com.tencent.assistantv2.component;

import android.view.animation.Transformation;

/**
 * Follows a score scale animation: its start (positions and scales), each frame, and its end.
 */
public interface SlideAnimationListener {
    void onSlide(float from, float to, float scaleFrom, float scaleTo);

    void onSlideEnd(float from, float to, float scaleFrom, float scaleTo);

    void onAnimate(float percent, Transformation transformation);
}
