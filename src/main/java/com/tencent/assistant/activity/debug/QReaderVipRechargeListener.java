/*
 * Follows the same flow as QReaderRechargeListener but passes 3 to requestPayment: with login info
 * it requests payment for that uin, otherwise it shows a short no-login toast.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.QReaderClient;
import com.tencent.assistant.plugin.SimpleLoginInfo;
import com.tencent.assistant.plugin.mgr.ReaderPluginManager;

class QReaderVipRechargeListener implements View.OnClickListener {
    final QReaderPluginDebugActivity activity;

    QReaderVipRechargeListener(QReaderPluginDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleLoginInfo loginInfo =
                QReaderClient.getInstance().getUserLoginInfo();

        // The return after the request keeps the no-login toast from appearing once a payment was
        // requested.
        if (loginInfo != null) {
            ReaderPluginManager.getInstance().requestPayment(
                    activity, loginInfo.uin, 3);
            return;
        }

        Toast.makeText(activity, "没有登录qq无法充值", Toast.LENGTH_SHORT).show();
    }
}
