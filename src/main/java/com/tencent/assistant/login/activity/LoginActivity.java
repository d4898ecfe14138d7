package com.tencent.assistant.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.PluginLoginIn;

/**
 * Hosts the QQ sign-in: the quick sign-in through the QQ app when a recent enough one is
 * installed, else account and password; a
 * picture check asked for during a quick sign-in opens the code dialog.
 */
public class LoginActivity extends Activity implements UIEventListener {
    static final int REQUEST_QUICK_LOGIN = 256;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        if (LoginProxy.getInstance().isMobileQSupported()) {
            dialog = new QQuickLoginDialog(this, 0, args);
        } else {
            dialog = new QLoginDialog(this, args);
        }
        dialog.setOwnerActivity(this);
        dialog.show();
        PluginLoginIn.getEventController().addUIEventListener(1069, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUICK_LOGIN && dialog instanceof QQuickLoginDialog) {
            ((QQuickLoginDialog) dialog).handleQuickLoginResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1069 && !(dialog instanceof QLoginDialog) && !(dialog instanceof QCodeDialog)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new QCodeDialog(this, (Bundle) msg.obj);
            dialog.setOwnerActivity(this);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        PluginLoginIn.getEventController().removeUIEventListener(1069, this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
