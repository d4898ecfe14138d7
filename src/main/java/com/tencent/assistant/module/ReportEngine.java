package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.ReportCallback;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an app to the server, as feedback naming the app, the chosen report types and the
 * user's words, and tells ReportCallback listeners on the main thread how it went.
 */
public class ReportEngine extends BaseEngine<ReportCallback> {

    /** The app and apk of each report in flight, by request id. */
    private final Map<Integer, long[]> pending = new HashMap<Integer, long[]>();

    public int sendReport(long appId, long apkId, byte[] types, String content) {
        StringBuilder text = new StringBuilder();
        text.append("report appid=").append(appId).append(" apkid=").append(apkId).append(" types=");
        if (types != null) {
            for (int i = 0; i < types.length; i++) {
                text.append(i == 0 ? "" : ",").append(types[i]);
            }
        }
        text.append('\n').append(content == null ? "" : content);
        PostFeedbackRequest request = new PostFeedbackRequest();
        request.content = text.toString();
        request.terminal = Global.getNotNullTerminal();
        int seq = send(request);
        if (seq != -1) {
            synchronized (pending) {
                pending.put(seq, new long[] {appId, apkId});
            }
        }
        return seq;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        int ret = response instanceof PostFeedbackResponse ? ((PostFeedbackResponse) response).ret : 0;
        finish(seq, ret);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        finish(seq, errorCode);
    }

    private void finish(final int seq, final int result) {
        final long[] ids;
        synchronized (pending) {
            ids = pending.remove(seq);
        }
        notifyDataChangedInMainThread(new CallbackHelper.Caller<ReportCallback>() {
            @Override
            public void call(ReportCallback callback) {
                callback.onReportFinished(0, result, ids == null ? 0 : ids[0], ids == null ? 0 : ids[1]);
            }
        });
    }
}
