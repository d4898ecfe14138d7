package com.tencent.assistantv2.component.appdetail;

/**
 * Told by the detail page's views when the pager's height changes and when an inner list scrolls.
 */
public interface AppdetailViewListener {
    void onPagerHeightChanged(int pagerHeight);

    void onInnerScrollDelta(int dy);
}
