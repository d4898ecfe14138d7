/*
 * Shows the current QReaderClient login info as a short toast, then calls triggerLogin with two
 * null arguments.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.QReaderClient;
import com.tencent.assistant.plugin.SimpleLoginInfo;

class QReaderLoginListener implements View.OnClickListener {
    final DActivity activity;

    QReaderLoginListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SimpleLoginInfo loginInfo = QReaderClient.getInstance()
                .getUserLoginInfo();
        // Concatenating with "" makes a null login info show as the text "null" instead of
        // throwing.
        Toast.makeText(activity, loginInfo + "", Toast.LENGTH_SHORT).show();
        QReaderClient.getInstance().triggerLogin(null, null);
    }
}
