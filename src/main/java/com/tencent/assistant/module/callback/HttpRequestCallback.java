package com.tencent.assistant.module.callback;

import com.tencent.assistant.utils.HttpResult;

/**
 * Receives the result of an HTTP request made for a web page.
 */
public interface HttpRequestCallback extends ActionCallback {
    void onRequestFinished(HttpResult result);
}
