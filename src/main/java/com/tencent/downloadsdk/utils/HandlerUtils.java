package com.tencent.downloadsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler on the main (UI) thread that task notifications are posted to.
 */
public class HandlerUtils {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }
}
