/*
 * Runnable that calls update() on its SelfForceUpdateView on whichever thread runs it.
 */
package com.tencent.assistant.component;

class SelfForceUpdateTask implements Runnable {

    final SelfForceUpdateView updateView;

    SelfForceUpdateTask(SelfForceUpdateView selfForceUpdateView) {
        this.updateView = selfForceUpdateView;
    }

    public void run() {
        this.updateView.update();
    }
}
