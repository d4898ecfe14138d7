package com.tencent.assistant.plugin.accelerate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.plugin.PluginHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;

/**
 * Opens the phone-acceleration plug-in from the assistant tab and closes itself; also keeps
 * whether the tab's promotion dot for it has been seen.
 */
public class PluginAccelerateBridgeActivity extends Activity {
    public static final String PLUGIN_PACKAGE = "com.assistant.accelerate";
    private static final String PREFS = "plugin_accelerate";
    private static final String KEY_PROMOT_SHOWN = "promot_point_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginInfo info = PluginInstalledManager.getInstance().getPluginByPackage(PLUGIN_PACKAGE);
        if (info != null) {
            PluginHelper.startActivity(this, info.getPackageName(), info.getVersion(), new Intent(), null);
        }
        finish();
    }

    public static void setPromotPointShown(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PROMOT_SHOWN, true).apply();
    }

    public static boolean isPromotPointShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PROMOT_SHOWN, false);
    }
}
