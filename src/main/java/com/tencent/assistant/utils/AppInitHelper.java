package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

/**
 * Makes sure the app's global state is set up before a screen or web view uses it.
 */
public class AppInitHelper {

    public static void init() {
        AstApp.getInstance().ensureInitialized();
    }
}
