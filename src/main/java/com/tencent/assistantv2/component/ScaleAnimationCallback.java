/*
 * Hooks notified when a scale animation starts, advances with its progress and transformation, and
 * ends.
 */
package com.tencent.assistantv2.component;

import android.view.animation.Transformation;

/**
 * 缩放动画的回调
 */
public interface ScaleAnimationCallback {
    void onStart();

    void onUpdate(float f, Transformation transformation);

    void onEnd();
}
