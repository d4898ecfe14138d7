/*
 * Ignores per-item events from the list controller. When the controller finishes its whole pass,
 * it tells the activity's result list to remove every selected item.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.listview.ManagerGeneralController;

class ApkMgrDeleteListener implements ManagerGeneralController.BussinessListener {

    final ApkMgrActivity activity;

    ApkMgrDeleteListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onOneItemStart(Object obj) {
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onOneItemFinished(Object obj) {
    }

    @Override // com.tencent.assistant.component.listview.ManagerGeneralController.BussinessListener
    public void onHandlerFinished() {
        // This runs only once the pass is over, so the selected rows are removed together rather
        // than as each item finishes.
        this.activity.resultListView.deleteAllSelectedItems();
    }
}
