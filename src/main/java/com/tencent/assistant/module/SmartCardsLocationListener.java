/*
 * Receives location-state changes for SmartCardsEngine and copies the manager's current data into
 * the engine's lbsData, which the next smart-card request sends. A state of 0 leaves the old data
 * in place.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.lbs.LbsChangeListener;

class SmartCardsLocationListener implements LbsChangeListener {
    final SmartCardsEngine engine;

    SmartCardsLocationListener(SmartCardsEngine smartCardsEngine) {
        this.engine = smartCardsEngine;
    }

    @Override
    public void onLbsChanged(int state) {
        if (state != 0) {
            this.engine.lbsData = this.engine.lbsManager.getLbsData();
        }
    }
}
