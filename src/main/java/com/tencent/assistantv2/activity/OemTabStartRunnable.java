package com.tencent.assistantv2.activity;

class OemTabStartRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    OemTabStartRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Starts the one-tap clean: memory first (events 1135/1136).
        this.activity.getDataCache().start();
    }
}
