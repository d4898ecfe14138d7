package com.tencent.assistant.localres.localapk.loadapkservice;

import android.content.Context;

/**
 * Keeps the application context of the APK scan service's process, where the app's own
 * application object may not be set up.
 */
public class ContextHolder {

    private static ContextHolder instance;

    private Context context;

    public static synchronized ContextHolder getInstance() {
        if (instance == null) {
            instance = new ContextHolder();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
