package com.tencent.assistant.utils;

import android.os.Handler;

/**
 * The main-thread handler, under the names some screens use.
 */
public class HandlerUtils {

    public static Handler getMainHandler() {
        return ThreadHandlers.getMainHandler();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
