/*
 * Share result listener that forwards each outcome to the application handler. It posts message
 * 1089 on success and 1090 on failure, both with obj set to 2, and logs each case.
 */
package com.tencent.assistant.share;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.utils.XLog;

class ShareCallback implements ShareResultListener {

    final ShareEngine engine;

    ShareCallback(ShareEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onShareSuccess(int requestCode, JceStruct request, JceStruct response) {
        Message msg = AstApp.self().getHandler().obtainMessage(1089);
        msg.obj = 2;
        AstApp.self().getHandler().sendMessage(msg);
        XLog.i("qzw", "*** share succeeded ***");
    }

    @Override
    public void onShareFail(int requestCode, int errorCode, JceStruct request, JceStruct response) {
        XLog.i("Nora", "share fail:errcode=" + errorCode);
        // The error code goes to the login ticket store before the failure message is posted.
        LoginTicketStore.handleAuthFailure(errorCode);

        Message msg = AstApp.self().getHandler().obtainMessage(1090);
        msg.obj = 2;
        AstApp.self().getHandler().sendMessage(msg);
    }
}
