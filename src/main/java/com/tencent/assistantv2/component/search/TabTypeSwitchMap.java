/*
 * Maps each TabType constant's ordinal to a case number from 1 to 4; entries for any other
 * constant keep the default 0.
 */
package com.tencent.assistantv2.component.search;

class TabTypeSwitchMap {
    static final int[] tabTypeIndex = new int[SearchResultTabPagesBase.TabType.values().length];

    static {
        // Each entry is set in its own try block, so a constant missing at runtime raises
        // NoSuchFieldError and skips only that entry.
        try {
            tabTypeIndex[SearchResultTabPagesBase.TabType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabTypeIndex[SearchResultTabPagesBase.TabType.APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabTypeIndex[SearchResultTabPagesBase.TabType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabTypeIndex[SearchResultTabPagesBase.TabType.EBOOK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
