/*
 * Reports a refresh failure that the saved response could not cover. It passes the task's id and
 * error code with true in the refresh position and no cards.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistantv2.model.callback.RecommendTabCallback;

/**
 * 收到请求异常
 */
class RetryLoadCaller implements CallbackHelper.Caller<RecommendTabCallback> {
    final RetryLoadTask task;

    RetryLoadCaller(RetryLoadTask task) {
        this.task = task;
    }

    @Override
    public void call(RecommendTabCallback cb) {
        cb.onRecommendResult(task.requestId, task.errorCode, task.owner.hasMore, task.owner.loadMoreParams.cookie, true, null, null, null);
    }
}
