package com.tencent.assistantv2.activity;

class OemTabStartRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    OemTabStartRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Only starts the activity's loading controller.
        this.activity.getLoadingController().start();
    }
}
