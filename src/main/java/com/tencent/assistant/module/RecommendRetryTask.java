package com.tencent.assistant.module;

/**
 * After a failed first page, shows the stored page instead; only when there is none are
 * listeners told of the failure.
 */
class RecommendRetryTask implements Runnable {
    final RecommendEngine engine;
    final int seq;
    final int errorCode;

    RecommendRetryTask(RecommendEngine engine, int seq, int errorCode) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (!engine.applyResponse()) {
            engine.notifyDataChangedInMainThread(new RecommendFailNotifier(engine, seq, errorCode));
        }
    }
}
