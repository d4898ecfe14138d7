/*
 * Runs the manager's startup steps on a worker thread: register handlers, drop old records, then
 * replay stored settings, shows and reports into them.
 */
package com.tencent.assistant.manager.smartcard;

class InitTask implements Runnable {
    final SmartCardManager manager;

    InitTask(SmartCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.registerHandlers();
        this.manager.cleanupOldRecords();
        this.manager.dispatchSettings();
        this.manager.dispatchShowRecords();
        this.manager.dispatchReports();
    }
}
