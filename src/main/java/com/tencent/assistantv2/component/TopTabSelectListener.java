package com.tencent.assistantv2.component;

/**
 * Top Tab分类
 */
public interface TopTabSelectListener
{
    /**
     * tabIndex is the tab index. The click listeners shown always pass true as the flag.
     */
    void selectTab(int tabIndex, boolean animation);
}
