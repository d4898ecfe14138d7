package com.tencent.downloadsdk;

/**
 * Passes the writer's events on to the engine: errors stop it, progress goes to the task, and a
 * closed writer lets the engine decide how the download ended.
 */
final class DownloadFileListener implements FileListener {
    final DownloadEngine task;

    DownloadFileListener(DownloadEngine task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode) {
        task.errorCode = errorCode;
        task.internalPause();
    }

    @Override
    public void onProgress(long savedLength) {
        task.statusReporter.setReceivedLength(savedLength);
        if (task.callback != null) {
            task.callback.onProgress(savedLength, task.statusReporter.getAverageSpeed());
        }
    }

    @Override
    public void onFinished() {
        task.statusReporter.stop();
    }

    @Override
    public void onClosed() {
        if (task.callback != null) {
            task.callback.onSaveFinished();
        }
        task.checkIfDownloadComplete();
    }
}
