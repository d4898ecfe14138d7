/*
 * Installs a plugin file whose path arrives in the intent and keeps a loading dialog up until the
 * install reports back. onCreate registers for two UI events first, checks that the file exists
 * and ends in .plg, and reads the archive's package name. It then hands the file to the
 * installed-plugin manager. handleUIEvent closes the screen when either event arrives for that
 * same package, finish dismisses the dialog before closing, and onDestroy removes the listeners.
 */
package com.tencent.assistant.plugin.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.PluginLoadingDialog;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.utils.ApkUtil;

import java.io.File;

/**
 * 负责安装插件的Activity
 */
public class PluginLoader extends Activity implements UIEventListener
{
    /**
     * Intent extra key that holds the path of the plugin file.
     */
    private final String pluginPathKey = "plugin_path";

    private PluginLoadingDialog loadingDialog;

    /** The package of the plug-in file being installed, whose install events close this screen. */
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Stays true unless an existing .plg file is found, so a missing extra, an empty path or
        // an absent file all end the screen at the bottom of onCreate.
        boolean needFinish = true;
        // Registered before any install starts so events raised by the install can reach this
        // screen; onDestroy removes them even when onCreate finishes early.
        registerUIListeners();

        if (intent != null)
        {
            String path = intent.getStringExtra(pluginPathKey);
            if (!TextUtils.isEmpty(path))
            {
                File file = new File(path);
                if (file.exists())
                {
                    String fullPath = file.getAbsolutePath();
                    // For /sdcard/a/b.plg this yields b.plg; only its suffix is checked.
                    String fileName = fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);

                    if (!fileName.endsWith(".plg"))
                    {
                        finish();
                        return;
                    }
                    else
                    {
                        needFinish = false;
                    }

                    loadingDialog = new PluginLoadingDialog(this);
                    loadingDialog.setOwnerActivity(this);
                    if (!isFinishing())
                    {
                        loadingDialog.show();
                    }
                    // packageName stays null when the archive cannot be parsed, and then
                    // handleUIEvent ignores every event, since no non-empty name equals null.
                    PackageInfo packageInfo = ApkUtil.getPackageArchiveInfoSafe(getPackageManager(), fullPath, 0);
                    packageName = packageInfo != null ? packageInfo.packageName : null;
                    try
                    {
                        // The install runs with the application object as its context, not with
                        // this activity.
                        PluginInstalledManager.getInstance().install(AstApp.getInstance(), fullPath, null);
                    }
                    catch (RuntimeException e)
                    {
                        // A file that cannot be installed closes the loader instead of ending the app.
                        finish();
                    }
                }
            }

            if (needFinish)
            {
                finish();
                return;
            }
        }
    }

    @Override
    public void finish()
    {
        // Every exit in this class goes through this override, so the dialog is dismissed on each
        // of them.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        super.finish();
    }

    private void registerUIListeners()
    {
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1105, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1104, this);
    }

    private void unregisterUIListeners()
    {
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1105, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1104, this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterUIListeners();
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        int what = msg.what;
        String pkgName = (String) msg.obj;

        // Events without a package, or for another package, are ignored, so an install running
        // elsewhere cannot close this screen.
        if (TextUtils.isEmpty(pkgName))
        {
            return;
        }

        if (!pkgName.equals(packageName))
        {
            return;
        }

        switch (what)
        {
        // Both events end the screen in the same way.
        case 1104:
            finish();
            break;
        case 1105:
            finish();
            break;
        }
    }

}
