/*
 * Counterpart of the registering runnable: it removes the header's listeners and the hot-words
 * model listener only if the activity is not resumed when it runs, so it does nothing if the
 * activity has resumed again by then.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.AppSearchHotWordsEngine;

class UnregisterReceiverRunnable implements Runnable {

    final MainActivity activity;

    UnregisterReceiverRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!this.activity.activityResumed) {
            if (this.activity.actionHeader != null) {
                this.activity.actionHeader.unregisterListeners();
            }
            AppSearchHotWordsEngine.getInstance().unregister(this.activity.modelUpdateListener);
        }
    }
}
