package com.tencent.assistant.manager;

public class AppSingletonManager extends ServerDataCache {
    private static AppSingletonManager instance = null;

    /**
     * Created lazily on the first call. The class lock makes all callers get the same instance.
     */
    public static synchronized AppSingletonManager getInstance() {
        AppSingletonManager appSingletonManager;
        synchronized (AppSingletonManager.class) {
            if (instance == null) {
                instance = new AppSingletonManager();
            }
            appSingletonManager = instance;
        }
        return appSingletonManager;
    }

    private AppSingletonManager() {
    }
}
