/*
 * Turns a DownloadInfo into an integer state code, returning -1 for a null or still-active task. A
 * matching local APK that can be parsed wins before the recorded download state is looked at.
 * Otherwise the code comes from a switch on downloadState. For the DOWNLOADING and SUCC states,
 * the switch checks the DownloadManager task database or the file on disk, so a stale record can
 * map to another code. Any state the switch does not list keeps -1.
 */
package com.tencent.assistant.sdk.install;

import android.content.pm.PackageManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.downloadsdk.DownloadManager;

import java.io.File;

public class DownloadStateMapper {

    public static int getDownloadStateCode(DownloadInfo downloadInfo) {
        int ret = -1;
        // An active task skips every check and returns -1, just as a null record does.
        if (downloadInfo != null && !downloadInfo.isActiveTask()) {

            LocalApkInfo localApk = ApkResourceManager.getInstance().getLocalApkInfo(downloadInfo.packageName,
                    downloadInfo.versionCode, downloadInfo.grayVersionCode);
            // A readable archive matched by package name, version code and gray version code
            // outranks the recorded state. For example, a FAIL record whose APK is present and
            // parses returns 4, not 3.
            if (localApk != null && isApkArchiveReadable(localApk.mLocalFilePath)) {
                return 4;
            }

            switch (downloadInfo.downloadState) {
                case PAUSED:
                    ret = 2;
                    break;
                case DOWNLOADING:
                    // The task is looked up in the DownloadManager database by install type and
                    // ticket. A DOWNLOADING record without a database task gets 2, the same code
                    // as PAUSED; one with a task gets 1.
                    if (!DownloadManager.getInstance().hasDbTask(downloadInfo.getInstallType(), downloadInfo.ticket)) {
                        ret = 2;
                    } else {
                        ret = 1;
                    }
                    break;
                case INSTALLING:
                    ret = 8; // INSTALLING
                    break;
                case SUCC:
                    // A SUCC record whose file has been removed is reported as 9, the same code
                    // the DELETED case gives.
                    File downloadFile = new File(downloadInfo.getFilePath());
                    if (!downloadFile.exists()) {
                        ret = 9; // DELETED
                    } else {
                        ret = 4;
                    }
                    break;
                case FAIL:
                    ret = 3; // FAILED
                    break;
                case QUEUING:
                    ret = 6; // QUEUEING
                    break;
                case DELETED:
                    ret = 9;
                    break;
            }
        }
        return ret;
    }

    /**
     * A path with no file returns false. An existing file that makes getPackageArchiveInfo
     * throw or run out of memory also returns false.
     */
    private static boolean isApkArchiveReadable(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        PackageManager pm = AstApp.self().getPackageManager();
        try {
            // The returned package info is not examined. Only an exception or an OutOfMemoryError
            // from the parse makes this method return false.
            pm.getPackageArchiveInfo(path, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        }
        return true;
    }
}
