/*
 * Handler for SettingListAdapter that reacts only to message 1, whose obj is a SwitchButton and
 * whose arg1 is the outcome. When arg1 is 1, it refreshes the list unless SettingsManager reports
 * an auto-install request. Otherwise it animates the switch back to off. In both cases it shows a
 * long toast with the string matching the outcome.
 */
package com.tencent.assistant.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.utils.XLog;

class SettingPermissionHandler extends Handler {

    final SettingListAdapter adapter;

    SettingPermissionHandler(SettingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int msgTips = 2131362121;
                SwitchButton v = (SwitchButton) msg.obj;
                if (msg.arg1 == 1) {
                    msgTips = 2131362121;
                    if (!SettingsManager.getInstance().isRequestAutoInstall()) {
                        adapter.notifyDataSetChanged();
                    }
                    XLog.i("SettingAdapter", "ROOT_PERMISSION_SUC");
                } else {
                    v.updateSwitchStateWithAnim(false);
                    XLog.i("SettingAdapter", "ROOT_PERMISSION_FAIL");
                    msgTips = 2131362122;
                }
                Toast.makeText(adapter.context, adapter.context.getResources().getString(msgTips), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
