/*
 * Checks a server for a newer JS bundle, downloads it as a zip, and later unpacks it. checkUpdate
 * fetches only when the minutes since JsConfig's last update time reach the stored frequency. It
 * copies the stored JS version into the shared latestVersion, and fetchUpdateConfig sends that
 * version to the server. unzipJsFile is a separate step that extracts the downloaded zip into the
 * JS root.
 */
package com.tencent.jsupdate;

import android.content.Context;
import android.util.Log;

import com.tencent.jsutil.JsConfig;
import com.tencent.sdkutil.HttpUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新js组件的管理类
 */
public class JsUpdateChecker {
    /**
     * Static, so it is shared by every instance. "0" is sent whenever no JS version is stored.
     */
    private static String latestVersion = "0";

    JsConfig jsConfig;

    private Context context;

    public JsUpdateChecker(Context context) {
        this.context = context;
        jsConfig = JsConfig.getInstance(this.context);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        JSONObject jsConfigJason = jsConfig.getConfig();
        //本地配置的检查频率
        long localCheckFreq;
        try {
            // A missing or non-numeric "frequency" ends the check without a fetch.
            localCheckFreq = jsConfigJason.getLong("frequency");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //现在的时间
        long nowtime = System.currentTimeMillis();
        //本地js配置中上次更新的时间
        long lastUpdateTime = jsConfig.getLastUpdateTime();
        // Elapsed minutes, e.g. 150000 ms since the last update gives 2, so frequency is compared
        // in minutes.
        long interval = (nowtime - lastUpdateTime) / (1000 * 60);
        Log.i("JSCheckUpdate", "checkUpdate" + " check freq:" + localCheckFreq + ", time:" + interval);
        if (interval >= localCheckFreq) {
            latestVersion = jsConfig.getJsVersion();
            if (latestVersion == null) {
                latestVersion = "0";
            }
            fetchUpdateConfig();
        }
    }

    /**
     * 拉取服务器配置, 包括js文件及配置
     */
    public void fetchUpdateConfig() {
        String u = "http://update.example/pub/check_bizup?qver=1.8&hver="
                + latestVersion + "&pf=3&biz=107&uin=0&t=" + System.currentTimeMillis();
        Log.i("JSCheckUpdate", "拉取更新配置url：" + u);
        // A null reply ends the fetch with the local config unchanged.
        String res = HttpUtils.getFromUrl(u);

        if (res == null) {
            Log.i("JSCheckUpdate", "getUpdateConfig: " + "null");
            return;
        }
        Log.i("JSCheckUpdate", "getUpdateConfig:" + res);
        try {
            JSONObject jres = new JSONObject(res);
            int r = jres.getInt("r");
            // Only an r of 0 together with a positive type leads to a download. Any other values
            // only log or return.
            if (r == 0) {
                int type = jres.getInt("type");
                if (type > 0) {
                    String zipUrl = jres.getString("url");
                    // 下载js更新文件
                    // 重命名名为js.zip
                    if (zipUrl != null && UpdateFileUtils.downloadFile(zipUrl, jsConfig.getDirZipTemp(), "js.zip")) {
                        // 下载完成, 重置下载js的时间
                        jsConfig.setLastUpdateTime(System.currentTimeMillis());

                        // 读取js.zip中的配置, 更新本地js的version 和 frequency
                        File f = new File(jsConfig.getDirZipTemp() + File.separator + "js.zip");
                        // Version and frequency change only if the zip's config reads back. The
                        // update time is already reset, so a failed read still waits a full
                        // frequency before the next check.
                        JSONObject versionObj = jsConfig.readConfigFromZip(f);
                        if (versionObj != null) {
                            Log.d("JSCheckUpdate", "zipversion = " + versionObj.getString("version"));
                            Log.d("JSCheckUpdate", "frequency = " + versionObj.getString("frequency"));
                            jsConfig.setJsVersion(versionObj.getString("version"));
                            jsConfig.setFrequency(versionObj.getLong("frequency"));
                        }
                    }
                }
            } else {
                Log.i("JSCheckUpdate", "拉取更新配置失败 r=：" + r);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("JSCheckUpdate", "拉取更新配置失败：" + "JSONException");
        }

    }

    /**
     * 解压js文件包
     */
    public boolean unzipJsFile() {
        Log.d("JSCheckUpdate", "unZipJsFile");
        File f = new File(jsConfig.getDirZipTemp() + File.separator + "js.zip");
        // Returns false when no zip is waiting. After extraction the temp directory is deleted, so
        // a second call also returns false.
        if (!f.exists()) {
            return false;
        } else {
            UpdateFileUtils.unzipFile(f, new File(jsConfig.getDirJsRoot()));
            UpdateFileUtils.deleteDirectory(jsConfig.getDirZipTemp());
            return true;
        }
    }
}
