/*
 * Runnable that applies one config to the handler for its card type and then persists it, both on
 * the worker thread it runs on.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardConfigModel;

class NotifySettingTask implements Runnable {
    final SmartCardConfigModel config;
    final SmartCardManager manager;

    NotifySettingTask(SmartCardManager manager, SmartCardConfigModel config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        // Types with no registered handler only have their config saved.
        SmartCardHandler h = this.manager.handlers.get(this.config.cfgCardType);
        if (h != null) {
            h.putConfig(this.config);
        }
        this.manager.saveSetting(this.config);
    }
}
