/*
 * Gives each MainTabType constant a fixed number from 1 to 9, looked up by its ordinal. The table
 * is filled once, when the class loads.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.assistantv2.manager.MainTabType;

class MainTabTypeSwitchMap {

    /**
     * The array is sized from values().length, so every ordinal indexes safely. Any type left
     * unassigned stays 0; for example, GAME maps to 4.
     */
    static final int[] mainTabTypeIndex = new int[MainTabType.values().length];

    static {
        // A separate try around each entry means a constant missing at run time leaves only that
        // slot at 0 instead of failing class initialisation.
        try {
            mainTabTypeIndex[MainTabType.APP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.DISCOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.HOT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.GAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.TREASURY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.EBOOK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.THEME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mainTabTypeIndex[MainTabType.WEBVIEW.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }

    MainTabTypeSwitchMap() {
    }
}
