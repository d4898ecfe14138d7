package com.tencent.assistantv2.component;

/**
 * Told when a tab of the main tab bar is picked, and whether the switch is animated.
 */
public interface OnTabSelectListener {
    void selectTab(int tabIndex, boolean animation);
}
