package com.tencent.assistantv2.activity;

class OemTabStopRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    OemTabStopRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Finishes the clean by counting leftover APK files (events 1137/1138).
        this.activity.getDataCache().stop();
    }
}
