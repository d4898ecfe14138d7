/*
 * Runnable that registers the action header's listeners and adds modelUpdateListener to the
 * hot-words engine, but only if MainActivity is still resumed when it runs; a run after the
 * activity has left the resumed state does nothing.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.AppSearchHotWordsEngine;

class RegisterReceiverRunnable implements Runnable {

    final MainActivity activity;

    RegisterReceiverRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.activityResumed) {
            if (this.activity.actionHeader != null) {
                this.activity.actionHeader.registerListeners();
            }
            AppSearchHotWordsEngine.getInstance().register(this.activity.modelUpdateListener);
        }
    }
}
