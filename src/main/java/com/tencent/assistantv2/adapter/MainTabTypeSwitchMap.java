package com.tencent.assistantv2.adapter;

import com.tencent.assistantv2.manager.MainTabType;

/**
 * Maps each MainTabType ordinal to a case number from 1 to 9, so a switch can branch on an int.
 * Any type not listed here keeps 0.
 */
class MainTabTypeSwitchMap {

    static final int[] $SwitchMap$com$tencent$assistantv2$manager$MainTabType = new int[MainTabType.values().length];

    static {
        // Each entry has its own try. If a constant is missing at run time, only that entry fails
        // with NoSuchFieldError and the others load.
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.APP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.DISCOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.HOT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.GAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.TREASURY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.EBOOK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.THEME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$assistantv2$manager$MainTabType[MainTabType.WEBVIEW.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }

    MainTabTypeSwitchMap() {
    }
}
