/*
 * Sends user feedback text off the calling thread and reports the outcome to PostFeedbackCallback
 * listeners. postFeedback hands the work to a FeedbackPostTask on a temporary thread, and that
 * task uses requestId and lock to cancel the previous request before sending a new one. Replies
 * come back through onRequestSuccessed or onRequestFailed, each wrapped in a caller passed to
 * notifyDataChangedInMainThread.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.DevConfig;
import com.tencent.assistant.module.callback.PostFeedbackCallback;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

public class FeedbackEngine extends BaseEngine<PostFeedbackCallback> {
    /**
     * Id of the last feedback request sent. It is -1 until the first send, and the task cancels it
     * only while it is positive.
     */
    int requestId = -1;
    Object lock = new Object();
    public void postFeedback(String content) {
		TemporaryThreadManager.get().start(new FeedbackPostTask(this, content));
	}

    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        PostFeedbackResponse ret = (PostFeedbackResponse) response;
        notifyDataChangedInMainThread(new FeedbackSuccessCaller(this, ret));
        XLog.d("Config", "******* post feedback level =" + ret.level);
        // A reply level of 1 saves the app status "DEV" in DevConfig, after the success caller has
        // been queued.
        if (ret.level == 1) {
            DevConfig.getInstance().saveAppStatus("DEV");
        }
    }

    @Override
    protected void onRequestFailed(int requestId, int errCode,JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new FeedbackErrorCaller(this, errCode));
    }
}
