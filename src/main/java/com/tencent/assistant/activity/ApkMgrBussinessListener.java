/*
 * Waits for the list controller's batch pass to end, ignoring per-item events, and then posts
 * message 110009 with the stored total size. ApkMgrHandler picks the message up and refreshes the
 * activity's space hint with that size.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.component.listview.ManagerGeneralController;

class ApkMgrBussinessListener implements ManagerGeneralController.BussinessListener {

    final long totalSize;
    final ApkMgrLoadCallback callback;

    ApkMgrBussinessListener(ApkMgrLoadCallback apkMgrLoadCallback, long j) {
        this.callback = apkMgrLoadCallback;
        this.totalSize = j;
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onOneItemStart(Object obj) {
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onOneItemFinished(Object obj) {
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onHandlerFinished() {
        Message obtainMessage = this.callback.activity.apkHandler.obtainMessage(110009);
        obtainMessage.obj = Long.valueOf(this.totalSize);
        // The message arrives one second later. The handler's 110009 case casts obj back to Long
        // and stores it in the activity's totalSize.
        this.callback.activity.apkHandler.sendMessageDelayed(obtainMessage, 1000);
    }
}
