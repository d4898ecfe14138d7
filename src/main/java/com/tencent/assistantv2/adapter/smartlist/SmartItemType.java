package com.tencent.assistantv2.adapter.smartlist;

/**
 * The kinds of row a smart list shows; the ordinal is the list's view type, so the order stays.
 */
public enum SmartItemType {
    NORMAL, NORMAL_NO_REASON, COMPETITIVE, NORMAL_LIST, BANNER, VIDEO_NORMAL, VIDEO_RICH, EBOOK_NORMAL, EBOOK_RICH
}
