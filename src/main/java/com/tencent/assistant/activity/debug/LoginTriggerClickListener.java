package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.UserLoginInfo;
import com.tencent.assistant.plugin.user.PluginUserBridge;

class LoginTriggerClickListener implements View.OnClickListener {

    final DActivity activity;

    LoginTriggerClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Sends the get_user_info request and shows the result as a long toast (duration 1); a
        // null result throws on toString.
        UserLoginInfo info = PluginUserBridge.handleRequest("get_user_info");
        Toast.makeText(this.activity, info.toString(), Toast.LENGTH_LONG).show();
    }
}
