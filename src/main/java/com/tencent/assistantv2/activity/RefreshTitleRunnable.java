package com.tencent.assistantv2.activity;

class RefreshTitleRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    RefreshTitleRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Shows the detail text for the current score.
        this.activity.showDetailText(this.activity.getScoreText(this.activity.score));
    }
}
