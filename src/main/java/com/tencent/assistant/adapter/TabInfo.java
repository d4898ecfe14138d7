package com.tencent.assistant.adapter;

/**
 * Plain data for one tab; type selects the TabClickListener action.
 */
class TabInfo {
    String title;
    int type;
    int iconRes;
}
