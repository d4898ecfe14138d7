/*
 * Builds one LocalApkInfo for a single installed package and passes it to a LocalApkCallback on
 * whichever thread runs the task. It fills the fields a full rebuild in InstalledAppScanner fills,
 * except uid, gray version code and last launch time, and it sets occupySize to 0 for every app.
 * Any failure prints the trace and passes null instead.
 */
package com.tencent.assistant.localres;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.callback.LocalApkCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkManifestCache;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.PinyinUtils;
import com.tencent.assistant.utils.SignatureUtil;

import java.io.File;

class PackageInfoTask implements Runnable {

    final LocalApkCallback callback;
    final ApkResourceManager manager;
    final String packageName;

    PackageInfoTask(ApkResourceManager manager, String packageName, LocalApkCallback callback) {
        this.manager = manager;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        PackageManager pm;
        PackageInfo pkg;
        try {
            pm = AstApp.getInstance().getPackageManager();
            // Without GET_SIGNATURES pkg.signatures would not be filled
            // in for the digest below.
            pkg = pm.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
            // For a package that is not installed, getPackageInfo throws, and the catch below
            // reports null.
            if (pkg != null) {
                LocalApkInfo app;
                ApplicationInfo apInfo = pkg.applicationInfo;
                app = new LocalApkInfo();
                app.mPackageName = pkg.packageName;
                app.mVersionName = pkg.versionName == null ? "" : pkg.versionName;
                app.mVersionCode = pkg.versionCode;
                app.mLocalFilePath = apInfo.sourceDir;
                app.flags = apInfo.flags;
                app.mInstalleLocation = (byte) ApkUtil.getInstallLocation(app);
                app.mAppIconRes = apInfo.icon;
                app.mAppName = apInfo.loadLabel(pm).toString().trim();
                app.occupySize = 0;
                // The same file time that InstalledAppScanner compares when deciding whether a
                // cached record can be reused.
                app.mInstallDate = new File(app.mLocalFilePath).lastModified();
                app.mSortKey = PinyinUtils.toPinyinString(app.mAppName);
                // Uses the same rule as InstalledAppScanner: the digest comes from the last
                // signature in the array.
                if (pkg.signatures.length >= 1) {
                    String signatureStr = SignatureUtil.digest(pkg.signatures[pkg.signatures.length - 1].toCharsString());
                    if (signatureStr != null) {
                        app.signature = signatureStr;
                    }
                }
                app.manifestMd5 = ApkManifestCache.getManifestFromApk(app.mLocalFilePath, app.mPackageName);
                this.callback.onLoaded(app);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            this.callback.onLoaded(null);
        }
    }
}
