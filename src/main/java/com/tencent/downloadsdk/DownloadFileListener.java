package com.tencent.downloadsdk;

/**
 * Passes the writer's events on to the engine: errors stop it, progress goes to the task, and a
 * closed writer lets the engine decide how the download ended.
 */
final class DownloadFileListener implements FileListener {
    final DownloadEngine engine;

    DownloadFileListener(DownloadEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onError(int errorCode) {
        engine.errorCode = errorCode;
        engine.internalPause();
    }

    @Override
    public void onProgress(long savedLength) {
        engine.statusReporter.setReceivedLength(savedLength);
        if (engine.callback != null) {
            engine.callback.onProgress(savedLength, engine.statusReporter.getAverageSpeed());
        }
    }

    @Override
    public void onFinished() {
        engine.statusReporter.stop();
    }

    @Override
    public void onClosed() {
        if (engine.callback != null) {
            engine.callback.onSaveFinished();
        }
        engine.checkIfDownloadComplete();
    }
}
