/*
 * Handler that reloads an UpdateIgnoreListView's adapter with the ignored update models from
 * AppModelHelper. Messages 1 and 2 both fetch the current list and differ only in passing true or
 * false as updateList's second argument; other codes are ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppModelHelper;

class UpdateIgnoreListHandler extends Handler {

    final UpdateIgnoreListView ignoreListView;

    UpdateIgnoreListHandler(UpdateIgnoreListView updateIgnoreListView) {
        this.ignoreListView = updateIgnoreListView;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.ignoreListView.mUpdateIgnoreListAdapter.updateList(AppModelHelper.getIgnoredUpdateModels(), true);
                return;
            case 2:
                this.ignoreListView.mUpdateIgnoreListAdapter.updateList(AppModelHelper.getIgnoredUpdateModels(), false);
                return;
            default:
                return;
        }
    }
}
