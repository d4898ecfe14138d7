package com.tencent.assistant.component.appdetail;

/**
 * Sets the download bar's progress text once more after the paused look has been applied, so the
 * text is drawn with the new colours at the right place.
 */
class ProgressTextUpdateTask implements Runnable {
    final AppdetailDownloadBar bar;
    final int progress;

    ProgressTextUpdateTask(AppdetailDownloadBar bar, int progress) {
        this.bar = bar;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (bar.progressText != null) {
            bar.progressText.setProgress(progress / 100.0f);
        }
    }
}
