/*
 * Runs on a worker thread after a refresh fails. It tries to restore the saved response, and only
 * when that returns false posts RetryLoadCaller with the original error.
 */
package com.tencent.assistant.module;

/**
 * 请求加载异常
 */
class RetryLoadTask implements Runnable {
    final RecommendTabEngine owner;
    final int requestId;
    final int errorCode;

    RetryLoadTask(RecommendTabEngine owner, int requestId, int errorCode) {
        this.owner = owner;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (!owner.applyResponse()) {
            owner.notifyDataChangedInMainThread(new RetryLoadCaller(this));
        }
    }
}
