/*
 * Caller that delivers one share failure to a listener, using the request code, error code,
 * request and response captured when it was built. It then shows a failure toast if the engine's
 * showToast flag is set.
 */
package com.tencent.assistant.share;

import com.tencent.android.qqdownloader.R;
import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.ToastHelper;

class ShareFailCaller implements Caller<ShareResultListener> {

    final ShareEngine engine;
    final int requestCode;
    final int errorCode;
    final JceStruct request;
    final JceStruct response;

    ShareFailCaller(ShareEngine engine, int requestCode, int errorCode, JceStruct request, JceStruct response) {
        this.engine = engine;
        this.requestCode = requestCode;
        this.errorCode = errorCode;
        this.request = request;
        this.response = response;
    }

    @Override
    public void call(ShareResultListener listener) {
        XLog.i("ShareEngine", "share fail");

        listener.onShareFail(requestCode, errorCode, request, response);

        // The toast comes after the listener call, so it appears only if onShareFail returns
        // normally.
        if (engine.showToast) ToastHelper.showResource(AstApp.self().getApplicationContext(), R.string.share_fail, 0);
    }
}
