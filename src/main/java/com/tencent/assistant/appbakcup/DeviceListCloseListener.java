/*
 * Click handler for the device list's close icon: any click dismisses the dialog passed in at
 * construction.
 */
package com.tencent.assistant.appbakcup;

import android.view.View;

class DeviceListCloseListener implements View.OnClickListener {
    final DeviceListDialog dialog;

    DeviceListCloseListener(DeviceListDialog deviceListDialog) {
        this.dialog = deviceListDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
