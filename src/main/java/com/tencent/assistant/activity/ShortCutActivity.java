/*
 * Handles a launch that carries either a package name or a URL, does the work and closes at once
 * without showing a screen. A package name wins over a URL. In that case, handleIntent passes the
 * name, channel and display name to a ShortCutRunnable started on TemporaryThreadManager.
 * openOrInstallPackage then tries three outcomes in order: open the installed app, install a
 * matching APK found in the APK directory, or launch an app-details link. Each outcome reports its
 * own stat code.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.Arrays;
import java.util.List;

public class ShortCutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is reported before the intent is read, so it fires on every launch, including one
        // that has neither extra.
        StatReporter.reportSTInfo(new STInfoV2(204004, "03_001", 2000, "-1", 100));
        handleIntent();
        // finish() runs as soon as handleIntent returns. Package work started there continues on
        // the worker thread, which gets this activity as both of its first two arguments.
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String packageName = intent.getStringExtra("pkgName");
        String jumpUrl = intent.getStringExtra("url");
        // The package name is checked first. When it is present, the URL extra is ignored even if
        // it is set.
        if (!TextUtils.isEmpty(packageName)) {
            String channelId = intent.getStringExtra("channelId");
            String name = intent.getStringExtra("name");
            TemporaryThreadManager.get().start(new ShortCutRunnable(this, this, packageName, channelId, name));
            return;
        }
        // When neither extra is set, nothing is launched and the activity simply closes.
        if (!TextUtils.isEmpty(jumpUrl)) {
            LinkRouter.launchUrl(this, jumpUrl);
            StatReporter.reportSTInfo(new STInfoV2(204004, "07_001", 2000, "-1", 200));
        }
    }

    /**
     * An installed package is opened without touching local files. The directory scan runs only
     * when getInstalledApkInfo returns null.
     */
    final void openOrInstallPackage(Context context, String packageName, String channelId, String name) {
        if (ApkResourceManager.getInstance().getInstalledApkInfo(packageName) != null) {
            DownloadUiManager.getInstance().openPackage(packageName);
            StatReporter.reportSTInfo(new STInfoV2(204004, "04_001", 2000, "-1", 200));
            return;
        }
        LocalApkInfo localApkInfo = findLocalApkInfo(packageName);
        if (localApkInfo != null) {
            // findLocalApkInfo only returns an entry whose parsed package name already equals this
            // one, so this assignment keeps the same value.
            localApkInfo.mPackageName = packageName;
            startInstall(localApkInfo, name);
            StatReporter.reportSTInfo(new STInfoV2(204004, "05_001", 2000, "-1", 200));
            return;
        }
        String houseUrl = "tmast://appdetails?pname=" + packageName + "&" + "oplist" + "=" + 3;
        if (!TextUtils.isEmpty(channelId)) {
            houseUrl = houseUrl + "&" + "channelid" + "=" + channelId;
        }
        LinkRouter.launchUrl(context, houseUrl);
        StatReporter.reportSTInfo(new STInfoV2(204004, "06_001", 2000, "-1", 200));
    }

    private void startInstall(LocalApkInfo apk, String name) {
        apk.mApkState = 2;
        String ticket = ApkResourceManager.getInstance().getDdownloadTicket(apk);
        // An existing DownloadInfo stored under the ticket derived from this APK entry is reused.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
        // When no record exists, a new DownloadInfo carries only the package name, version code
        // and stat scene. The ticket is passed to installApk in two argument positions.
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            downloadInfo.packageName = apk != null ? apk.mPackageName : null;
            downloadInfo.versionCode = apk != null ? apk.mVersionCode : 0;
            downloadInfo.statInfo.scene = 204004;
        }
        InstallManager.getInstance().installApk(ticket, apk.mPackageName, name, apk.mLocalFilePath, apk.mVersionCode, apk.signature, ticket, apk.occupySize, false, downloadInfo);
    }

    /**
     * Scans the APK directory for files ending in "apk" or "APK". It returns the first file whose
     * path contains the package name and whose parsed archive reports exactly that package. A scan
     * exception, an empty list or no match all give null.
     */
    public LocalApkInfo findLocalApkInfo(String packageName) {
        String apkDir = FileUtil.getAPKDir();
        List<String> fileList = null;
        try {
            fileList = FileUtil.scanFile(apkDir, Arrays.asList(new String[]{"apk", "APK"}));
        } catch (Exception e) {
        }
        if (fileList == null || fileList.size() <= 0) {
            return null;
        }
        for (String fileName : fileList) {
            // The substring test is a cheap filter before parsing. For example, a file for
            // "com.ab" passes it when looking for "com.a", and the equals check below then rejects
            // it.
            if (!TextUtils.isEmpty(fileName) && fileName.contains(packageName)) {
                LocalApkInfo apkInfo = ApkUtil.getApkArchiveInfo(fileName);
                if (apkInfo != null && packageName.equals(apkInfo.mPackageName)) {
                    return apkInfo;
                }
            }
        }
        return null;
    }
}
