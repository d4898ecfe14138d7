/*
 * Posts a user's comment on an app and reports the outcome to CommentCallback listeners on the
 * main thread. sendComment attaches the version and device details, and sendCommentRequest then
 * builds and sends the request. On success, the comment returned by the server is marked as the
 * user's own and handed to listeners; on failure, only the error code is passed on.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.utils.XLog;

public class CommentAppEngine extends BaseEngine<CommentCallback> {
    /**
     * Copies score, content, nick name, creation time and version from commentDetail, so that
     * object must not be null. replyId is fixed at 0. Returns the request sequence number, which
     * the callbacks echo back as seq.
     */
    public int sendCommentRequest(CommentDetail commentDetail, long appId, long apkId, String deviceModel, String channel, String extra) {
        CommentAppRequest commentAppRequest = new CommentAppRequest();
        commentAppRequest.appId = appId;
        commentAppRequest.apkId = apkId;
        commentAppRequest.channel = channel;
        commentAppRequest.extra = extra;
        commentAppRequest.score = commentDetail.score;
        commentAppRequest.replyId = 0;
        commentAppRequest.content = commentDetail.content;
        commentAppRequest.nickName = commentDetail.nickName;
        commentAppRequest.createdTime = commentDetail.createdTime;
        commentAppRequest.deviceModel = deviceModel;
        commentAppRequest.versionName = commentDetail.versionName;
        XLog.d("comment", "CommentAppEngine.sendRequest, CommentAppRequest=" + commentAppRequest.toString());
        return send(commentAppRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        CommentAppResponse commentAppResponse = (CommentAppResponse) response;
        CommentDetail commentDetail = commentAppResponse.getCommentDetail();
        // The server's copy of the comment takes its version name from the sent request, and
        // isSelf marks it as the user's own before listeners see it.
        commentDetail.versionName = ((CommentAppRequest) request).versionName;
        commentDetail.isSelf = true;
        XLog.d("comment", "CommentAppEngine.onRequestSuccessed, CommentAppResponse=" + commentAppResponse.toString());
        notifyDataChangedInMainThread(new CommentAppSuccessCaller(this, seq, commentAppResponse, commentDetail));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("comment", "CommentAppEngine.onRequestFailed, errorCode=" + errorCode);
        notifyDataChangedInMainThread(new CommentAppFailedCaller(this, seq, errorCode));
    }

    /**
     * Posts a comment written on the detail page: the app's version goes with the comment, the
     * device model and package name with the request.
     */
    public int sendComment(CommentDetail commentDetail, long appId, long apkId, String versionName, String appName, String packageName) {
        commentDetail.versionName = versionName;
        // The channel is always sent as an empty string from this entry point.
        return sendCommentRequest(commentDetail, appId, apkId, android.os.Build.MODEL, "", packageName);
    }
}
