package com.tencent.assistantv2.activity;

/**
 * Hides the manage tab's tip a few seconds after it was shown.
 */
class OemAssistantTabScrollListenerRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    OemAssistantTabScrollListenerRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideTip();
    }
}
