package com.tencent.assistantv2.activity;

class OemTabStopRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    OemTabStopRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Only stops the activity's loading controller.
        this.activity.getLoadingController().stop();
    }
}
