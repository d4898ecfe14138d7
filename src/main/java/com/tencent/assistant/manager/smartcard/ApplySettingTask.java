/*
 * Runnable that persists one config through the manager's saveSetting; handleTimed posts it so the
 * database write runs off the calling thread.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardConfigModel;

class ApplySettingTask implements Runnable {
    final SmartCardConfigModel config;
    final SmartCardManager manager;

    ApplySettingTask(SmartCardManager manager, SmartCardConfigModel config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        this.manager.saveSetting(this.config);
    }
}
