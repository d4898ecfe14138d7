/*
 * Tracks the single prefetch request for the next comment page: the cookie it was sent with, its
 * sequence number, and its response once one arrives. The delivery tasks start it after each shown
 * page, and onRequestSuccessed and onRequestFailed finish it. loadNextPage reads or resets it
 * under the engine's lock.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.GetCommentListResponse;

// Prefetch state of the next comment page: 0 idle, 1 loading, 2 done
class CommentPageState {

    private byte[] cookie;
    private GetCommentListResponse response;
    private int requestSeq;
    private int state;
    final CommentDetailEngine engine;

    public CommentPageState(CommentDetailEngine commentDetailEngine) {
        this.engine = commentDetailEngine;
        this.state = 0;
        this.requestSeq = -1;
    }

    public void requestWithCookie(byte[] cookie) {
        if (cookie != null && cookie.length != 0) {
            // Starting a prefetch discards any earlier one; a null or empty cookie leaves the
            // state untouched.
            reset();
            this.state = 1;
            this.cookie = cookie;
            this.requestSeq = this.engine.requestPage(this.cookie);
        }
    }

    public int getRequestSeq() {
        return this.requestSeq;
    }

    public void reset() {
        this.requestSeq = -1;
        this.cookie = null;
        this.response = null;
        this.state = 0;
    }

    public boolean isLoading() {
        return this.state == 1;
    }

    public byte[] getCookie() {
        return this.cookie;
    }

    public GetCommentListResponse getResponse() {
        return this.response;
    }

    public void setResponse(GetCommentListResponse getCommentListResponse) {
        this.response = getCommentListResponse;
        this.state = 2;
    }

    /**
     * Finishes the prefetch without a response, as after a failure, so getResponse stays null.
     */
    public void markCompleted() {
        this.state = 2;
    }
}
