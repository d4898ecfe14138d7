package com.tencent.assistantv2.home;

import com.tencent.assistantv2.manager.MainTabType;

/**
 * One tab of a navigation bar: its title and type, the list it shows (group, sub list, page size) and the
 * reminder badge count.
 */
public class NavigationTabItem {
    public String title;
    public int tabType;
    public int flag;
    public String extra;
    public long groupId;
    public int subId;
    public int pageSize;
    /** Display flags; bit 0 says the list shows where each app comes from. */
    public byte sourceCode;
    public int reminderCount;

    public NavigationTabItem(String title, int tabType, int flag, String extra) {
        this.title = title;
        this.tabType = tabType;
        this.flag = flag;
        this.extra = extra;
    }

    public NavigationTabItem(String title, int tabType, int flag, String extra, long groupId, int subId, int pageSize,
            byte sourceCode) {
        this(title, tabType, flag, extra);
        this.groupId = groupId;
        this.subId = subId;
        this.pageSize = pageSize;
        this.sourceCode = sourceCode;
    }

    /**
     * The main-screen tab this item stands for; only main navigation items have one.
     */
    public MainTabType getTabType() {
        return MainTabType.values()[this.tabType];
    }
}
