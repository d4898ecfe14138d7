package com.qq.AppService;

import android.app.Application;

/**
 * The application: one instance for the whole process, started by Android from the manifest.
 */
public class AstApp extends Application {

    private static AstApp self;

    public static AstApp self() {
        return self;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
    }
}
