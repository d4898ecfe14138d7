/*
 * When QReaderClient reports login info, asks ReaderPluginManager for a payment for that uin,
 * passing 2; otherwise it shows a short toast about the missing login.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.QReaderClient;
import com.tencent.assistant.plugin.SimpleLoginInfo;
import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderRechargeListener implements View.OnClickListener {
    final QReaderPluginDebugActivity activity;

    QReaderRechargeListener(QReaderPluginDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleLoginInfo loginInfo =
                QReaderClient.getInstance().getUserLoginInfo();

        // Null login info leaves no uin to charge, and the early return limits the toast to that
        // case only.
        if (loginInfo != null) {
            ReaderPluginManager.getInstance().requestPayment(
                    activity, loginInfo.uin, 2);
            return;
        }

        Toast.makeText(activity, "没有登录qq无法充值", Toast.LENGTH_SHORT).show();
    }
}
