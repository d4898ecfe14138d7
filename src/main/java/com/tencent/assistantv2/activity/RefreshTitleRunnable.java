/*
 * Runnable that sets the title text from progressValue, which ShowResultRunnable sets either to
 * 100 minus the chosen suggestion's code or to 100.
 */
package com.tencent.assistantv2.activity;

class RefreshTitleRunnable implements Runnable {

    final OemAssistantTabActivity activity;

    RefreshTitleRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Shows the title for the current score.
        this.activity.setTitleText(this.activity.getScoreTitle(this.activity.progressValue));
    }
}
