/*
 * Lazily creates one shared server-data cache on the first getInstance call and hands that same
 * object back on every later call. setUserTaskCfg passes a UserTaskCfg straight to the inherited
 * saveUserTaskCfg.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.UserTaskCfg;

/** The app-wide cache of server data, one instance per process. */
public class AppSingletonManager extends ServerDataCache {
    private static AppSingletonManager instance = null;

    /**
     * The static synchronized method and the inner block take the same class monitor, so the null
     * check and the creation happen as one step.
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

    public void setUserTaskCfg(UserTaskCfg userTaskCfg) {
        saveUserTaskCfg(userTaskCfg);
    }
}
