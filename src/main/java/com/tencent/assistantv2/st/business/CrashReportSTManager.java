/*
 * Configures the com.tencent.feedback library classes. init passes them the application context,
 * the device id, a CrashReportCallback, a CrashLogCallback and the config from createConfig, then
 * registers an exception folder under the log directory. createConfig adds that same folder path
 * only in debug builds. getPluginSummary renders the installed plugins as text.
 */
package com.tencent.assistantv2.st.business;

import android.content.Context;
import android.os.Build;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.utils.FileUtil;

import java.io.File;
import java.util.List;

public class CrashReportSTManager extends BaseSTManagerV2 {

    @Override
    public byte getSTType() {
        return 1;
    }

    @Override
    public void flush() {
        // noop
    }

    public static void init() {
        Context context = AstApp.getInstance().getApplicationContext();
        com.tencent.feedback.eup.c.a(false, false);
        com.tencent.feedback.eup.c.a(true);
        com.tencent.feedback.eup.c.a(context, Global.getPhoneGuidAndGen());
        com.tencent.feedback.eup.d config = createConfig();
        com.tencent.feedback.eup.c.a(context, createCrashCallback(), createLogCallback(), true, config);
        // The folder is created before its path is handed over; mkdirs also creates any missing
        // parent folders.
        String excDir = FileUtil.getLogDir() + "/exception";
        File file = new File(excDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The folder is registered only on Android 2.2 (Froyo, API 8) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            com.tencent.feedback.eup.c.a(context, file.getAbsolutePath(),
                    true);
        }
        com.tencent.feedback.eup.c.b(true);
    }

    private static com.tencent.feedback.eup.b createCrashCallback(){
        return new CrashReportCallback();
    }
    
    private static com.tencent.feedback.a.b createLogCallback(){
        return new CrashLogCallback();
    }
    
    public static com.tencent.feedback.eup.d createConfig(){
        com.tencent.feedback.eup.d config = new com.tencent.feedback.eup.d();
        config.a(false);
        if (Global.ASSISTANT_DEBUG) {
            config.d(true);
            config.b(FileUtil.getLogDir() + "/exception");
        }
        return config;
    }
    
    static String getPluginSummary() {
        // Each plugin adds "package,version;", so two plugins give "a,1;b,2;". A null list gives
        // an empty string, and any exception also leaves the result empty, because the builder's
        // text is assigned only after the loop.
        String plugins = "";
        try {
            StringBuilder sb = new StringBuilder();
            List<PluginInfo> pInfos = PluginInstalledManager.getInstance().getPluginsByProcess(-1);
            if(null != pInfos){
                for (PluginInfo pInfo : pInfos) {
                    sb.append(pInfo.getPackageName()).append(",").append(pInfo.getVersion()).append(";");
                }
            }
            plugins = sb.toString();
        } catch (Exception e) {
        }
        return plugins;
    }
  

}
