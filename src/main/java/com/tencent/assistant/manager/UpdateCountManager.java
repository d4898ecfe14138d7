package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;

/**
 * Holds the number of apps with an update and announces a change of it (UI event 1090).
 */
public class UpdateCountManager {
    private static UpdateCountManager instance;
    private volatile int updateCount;

    public static synchronized UpdateCountManager getInstance() {
        if (instance == null) {
            instance = new UpdateCountManager();
        }
        return instance;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int count) {
        if (count == updateCount) {
            return;
        }
        updateCount = count;
        AstApp.getEventDispatcher().sendMessage(AstApp.getEventDispatcher().obtainMessage(1090, count, 0));
    }
}
