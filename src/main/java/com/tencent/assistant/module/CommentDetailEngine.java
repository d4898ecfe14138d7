/*
 * Loads an app's comment list ten entries at a time and prefetches the following page as soon as
 * one is shown. startLoad fetches the first page. The tasks that deliver each page save the
 * server's continuation cookie in contextData and ask pageState to request the next page at once.
 * loadNextPage then hands over that prefetched response, takes over the still-running prefetch, or
 * sends a fresh request. The engine's lock guards pageState between the network callbacks and
 * loadNextPage.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.CommentCallback;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;
import com.tencent.assistant.utils.XLog;

public class CommentDetailEngine extends BaseEngine<CommentCallback> {
    /**
     * Continuation cookie from the last delivered page; when it is null or empty, loadNextPage has
     * nothing to ask for and returns -1.
     */
    byte[] contextData;
    boolean hasMore = true;
    CommentPageState pageState = new CommentPageState(this);
    private long appId = 0L;
    private long apkId = 0L;
    private String packageName;
    private int listType = 0;

    public boolean hasMore() {
        return this.hasMore;
    }

    /**
     * An appId of 0 is refused with -1. The first page is requested with an empty cookie, and that
     * empty cookie later marks its reply as the first page.
     */
    public int startLoad(long appId, long apkId, String packageName, int listType) {
        if (appId == 0) {
            return -1;
        }
        this.appId = appId;
        this.apkId = apkId;
        this.packageName = packageName;
        this.listType = listType;
        return requestPage(null);
    }

    public synchronized int loadNextPage() {
        if (this.appId == 0 || this.apkId == 0 || this.contextData == null || this.contextData.length == 0) {
            return -1;
        }
        int seq = -1;
        // A prefetch is still in flight: its sequence number is returned and pageState is reset,
        // so the reply no longer matches the prefetch when it arrives and is delivered as a normal
        // page through CommentNextPageTask.
        if (this.pageState.isLoading()) {
            int requestSeq = this.pageState.getRequestSeq();
            this.pageState.reset();
            seq = requestSeq;
        } else if (this.contextData != this.pageState.getCookie() || this.pageState.getResponse() == null) {
            seq = requestPage(this.contextData);
        } else {
            // The next page was already prefetched, deliver it directly
            seq = this.pageState.getRequestSeq();
            GetCommentListResponse response = this.pageState.getResponse();
            runOnUiThread(new CommentListUpdateTask(this, response, seq));
        }
        return seq;
    }

    final int requestPage(byte[] cookie) {
        GetCommentListRequest getCommentListRequest = new GetCommentListRequest();
        getCommentListRequest.appId = this.appId;
        getCommentListRequest.apkId = this.apkId;
        getCommentListRequest.pageSize = 10;
        // Version code of the locally installed package, or -1 when it is not installed.
        getCommentListRequest.versionCode = getLocalVersionCode();
        getCommentListRequest.listType = this.listType;
        if (cookie == null) {
            cookie = new byte[0];
        }
        getCommentListRequest.contextData = cookie;
        XLog.d("comment", "CommentDetailEngine.sendRequest, GetCommentListRequest=" + getCommentListRequest.toString());
        return send(getCommentListRequest);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        if (response != null) {
            GetCommentListResponse getCommentListResponse = (GetCommentListResponse) response;
            XLog.d("comment", "CommentDetailEngine.onRequestSucessed, GetCommentListResponse=" + getCommentListResponse.toString());
            synchronized (this) {
                // A reply to the prefetch is only stored, not shown, until loadNextPage asks for
                // it.
                if (seq == this.pageState.getRequestSeq()) {
                    this.pageState.setResponse(getCommentListResponse);
                    return;
                }
            }
            GetCommentListRequest getCommentListRequest = (GetCommentListRequest) request;
            // An empty request cookie means this reply is the first page.
            runOnUiThread(new CommentNextPageTask(this, getCommentListResponse, seq, getCommentListRequest.contextData == null || getCommentListRequest.contextData.length == 0));
        }
    }

    @Override
    protected synchronized void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("comment", "CommentDetailEngine.onRequestFailed, errorCode=" + errorCode);
        // A failed prefetch is not reported to listeners; marking it done with no response makes
        // the next loadNextPage send a new request.
        if (seq != this.pageState.getRequestSeq()) {
            GetCommentListRequest getCommentListRequest = (GetCommentListRequest) request;
            notifyDataChangedInMainThread(new CommentListFailedCaller(this, seq, errorCode, getCommentListRequest.contextData == null || getCommentListRequest.contextData.length == 0));
            return;
        }
        this.pageState.markCompleted();
    }

    private int getLocalVersionCode() {
        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(this.packageName);
        if (localApkInfo != null) {
            return localApkInfo.mVersionCode;
        }
        return -1;
    }
}
