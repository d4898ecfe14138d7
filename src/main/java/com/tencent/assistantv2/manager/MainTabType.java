package com.tencent.assistantv2.manager;

/**
 * The main screen's tabs; the server's navigation node type is the ordinal, so the order stays.
 */
public enum MainTabType {
    DISCOVER, HOT, APP, GAME, VIDEO, EBOOK, THEME, TREASURY, WEBVIEW
}
