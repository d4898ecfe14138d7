/*
 * Asks the engine's location manager for a fresh location off the calling thread; the result
 * arrives through SmartCardsLocationListener.
 */
package com.tencent.assistant.module;

class SmartCardsRefreshTask implements Runnable {
    final SmartCardsEngine engine;

    SmartCardsRefreshTask(SmartCardsEngine smartCardsEngine) {
        this.engine = smartCardsEngine;
    }

    @Override
    public void run() {
        this.engine.lbsManager.requestLocation();
    }
}
