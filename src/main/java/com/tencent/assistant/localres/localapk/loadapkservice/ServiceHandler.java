/*
 * Dispatches client messages on the service's worker looper by what code: 1 returns a fixed
 * greeting, 2 starts a directory scan and 3 handles a single APK. The service is held weakly, so
 * messages that arrive after it is collected are dropped.
 */
package com.tencent.assistant.localres.localapk.loadapkservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.utils.XLog;

import java.lang.ref.WeakReference;

class ServiceHandler extends Handler {

    private WeakReference<GetApkInfoService> serviceRef;

    ServiceHandler(Looper looper, GetApkInfoService service) {
        super(looper);
        serviceRef = new WeakReference<GetApkInfoService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        XLog.d(GetApkInfoService.TAG, "[GetApkInfoService] handleMessage msg.what: " + msg.what);

        if (null == serviceRef.get()) {
            return;
        }

        switch (msg.what) {
            // Lets a client check the connection; it replies with what 1 and echoes the request id
            // from arg1.
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putString("s", "Hello!");
                serviceRef.get().sendReply(msg.replyTo, 1, msg.arg1, bundle);
                break;
            }
            case 2:
                serviceRef.get().handleScanRequest(msg);
                break;
            case 3:
                serviceRef.get().handleApkInfoRequest(msg);
                break;
            default:
                super.handleMessage(msg);
        }

    }

}
