package com.tencent.assistantv2.component;

/**
 * Told when an app row's info line hides or shows a part, with View.GONE or View.VISIBLE.
 */
public interface ItemVisibilityListener {
    void setItemVisibility(int visibility);
}
