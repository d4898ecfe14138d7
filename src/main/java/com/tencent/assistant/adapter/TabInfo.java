package com.tencent.assistant.adapter;

/**
 * Plain data for one tab row: type selects the TabClickListener action, backgroundType the row's plate
 * (1 top, 2 middle, 3 bottom) and iconType its icon.
 */
class TabInfo {
    String title;
    int type;
    int backgroundType;
    int iconType;
}
