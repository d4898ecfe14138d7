/*
 * Posted to the main handler by DownloadTaskListener.onTaskFailed for result code -11; it calls
 * FunctionUtils.runInBackgroundTask and never reads its owner.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.utils.FunctionUtils;

class PostFunctionTask implements Runnable {
    final DownloadTaskListener owner;

    PostFunctionTask(DownloadTaskListener downloadTaskListener) {
        this.owner = downloadTaskListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        FunctionUtils.runInBackgroundTask();
    }
}
