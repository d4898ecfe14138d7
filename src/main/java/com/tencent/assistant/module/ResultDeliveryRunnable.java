/*
 * RetryingRequestTask posts this to the main looper to hand the finished HttpResult to the task's
 * callback.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.utils.HttpResult;

class ResultDeliveryRunnable implements Runnable {
    ResultDeliveryRunnable(RetryingRequestTask retryingRequestTask, HttpResult httpResult) {
        this.owner = retryingRequestTask;
        this.result = httpResult;
    }

    final RetryingRequestTask owner;

    final HttpResult result;

    @Override
    public void run() {
        // With a null callback nothing is delivered.
        if (owner.callback != null) {
            // statusCode is overwritten with the request id, so the callback reads the id there
            // instead of any HTTP status.
            result.statusCode = owner.requestId;
            owner.callback.onRequestFinished(result);
        }
    }
}
