package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.UserLoginInfo;
import com.tencent.assistant.plugin.user.PluginUserBridge;

class LoginInfoClickListener implements View.OnClickListener {

    final DActivity activity;

    LoginInfoClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Sends the start_login_process request and shows the result as a long toast (duration 1);
        // a null result throws on toString.
        UserLoginInfo info = PluginUserBridge.handleRequest("start_login_process");
        Toast.makeText(this.activity, info.toString(), Toast.LENGTH_LONG).show();
    }
}
