/*
 * Caller that delivers one share success to a listener, using the request code, request and
 * response captured when it was built. It then shows a success toast if the engine's showToast
 * flag is set.
 */
package com.tencent.assistant.share;

import com.tencent.android.qqdownloader.R;
import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.CallbackHelper.Caller;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.ToastHelper;

class ShareSuccessCaller implements Caller<ShareResultListener> {

    final ShareEngine engine;
    final int requestCode;
    final JceStruct request;
    final JceStruct response;

    ShareSuccessCaller(ShareEngine engine, int requestCode, JceStruct request, JceStruct response) {
        this.engine = engine;
        this.requestCode = requestCode;
        this.request = request;
        this.response = response;
    }

    @Override
    public void call(ShareResultListener listener) {
        XLog.i("ShareEngine", "share success");

        // The request is cast to ShareRequest, so a request of any other JceStruct type throws
        // ClassCastException here, before the toast.
        listener.onShareSuccess(requestCode, (ShareRequest) request, response);

        if (engine.showToast) ToastHelper.showResource(AstApp.self().getApplicationContext(), R.string.share_success, 0);
    }
}
