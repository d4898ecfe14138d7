package com.tencent.assistantv2.component;

import android.view.animation.Transformation;

/**
 * Follows a sliding panel: its start, each animation frame, and where it settles.
 */
public interface OnSlideListener {
    void onSlideStart(float from, float to, float firstPanelHeight, float to1);

    void applyScrollAnimation(float interpolatedTime, Transformation transformation);

    void onSlideSettle(float from, float to, float firstPanelHeight, float to1);
}
