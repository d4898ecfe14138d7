/*
 * Hosts PluginLoadingDialog and ties its lifetime to this activity. onCreate registers five event
 * ids and onDestroy removes the same five, so the two lists must stay matched. The dialog is shown
 * unless the activity is already finishing. Event 1110 switches the dialog to its finished state.
 * Because the dialog's dismiss finishes its owner, closing the dialog also closes this activity.
 */
package com.tencent.assistant.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.listener.UIEventListener;

public class PluginLoadingActivity extends BaseActivity implements UIEventListener {
    private PluginLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(2130968576, 2130968577);
        AstApp.self().getEventController().addUIEventListener(1104, this);
        AstApp.self().getEventController().addUIEventListener(1105, this);
        AstApp.self().getEventController().addUIEventListener(1110, this);
        AstApp.self().getEventController().addUIEventListener(1097, this);
        AstApp.self().getEventController().addUIEventListener(1116, this);
        loadingDialog = new PluginLoadingDialog(this);
        // Required because PluginLoadingDialog.dismiss finishes the owner activity returned by
        // getOwnerActivity.
        loadingDialog.setOwnerActivity(this);
        if (!isFinishing()) {
            loadingDialog.show();
        }
        
    }

    @Override
    protected void onDestroy() {
        AstApp.self().getEventController().removeUIEventListener(1104, this);
        AstApp.self().getEventController().removeUIEventListener(1105, this);
        AstApp.self().getEventController().removeUIEventListener(1110, this);
        AstApp.self().getEventController().removeUIEventListener(1097, this);
        AstApp.self().getEventController().removeUIEventListener(1116, this);
        super.onDestroy();
        // Dismissing here goes through the dialog's dismiss, which calls finish on this activity
        // again while it is being destroyed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void overridePendingTransition(int enter_anim, int exit_anim) {

    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    	Log.d("Petezhao", "PluginLoadingActivity --onNewIntent");
    }

    @Override
    public void handleUIEvent(Message msg) {
        int eventId = msg.what;
        String pluginId;
        // A non-String obj throws a ClassCastException, which is caught and printed so the switch
        // below still runs.
        try {
            pluginId = (String) msg.obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (eventId) {
            case 1104:
                break;
            case 1105:
                break;
            // Only 1110 changes the UI. The other registered ids either match an empty case or
            // fall to default.
            case 1110:
                loadingDialog.showFinishedState();
                break;
            default:
                break;
        }
    }

}
