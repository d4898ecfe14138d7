/*
 * Rebuilds a new APK from the installed copy of an app and a downloaded patch, reports the merge,
 * and then deletes or keeps the patch file. installPatch finds the local source path through
 * ApkResourceManager and skips the merge when the version check says no update is needed.
 * Otherwise it calls ApkPatcher.mergePatch while the static patching flag is raised, so isPatching
 * shows a merge under way. applyPatchResult then decides the patch file's fate from the result and
 * the report setting.
 */
package com.tencent.assistant.utils.patch;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.upload.ModuleConfig;
import com.tencent.assistant.utils.UpdateCheckUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;

import java.io.File;

public class ApkPatchUtils {
    /**
     * Shared by all callers; it is set just before the merge and cleared after its report.
     */
    private static boolean patching = false;

    /**
     * Returns -1 when downloadInfo is null or no update is needed; otherwise it returns the
     * merge's resultCode, where 0 means success, as applyPatchResult treats it.
     */
    public static int installPatch(DownloadInfo downloadInfo, String newFilePath, String patchFilePath) {
        int retCode = -1; // patch apk without downloadinfo wasn't allowed
        if (downloadInfo != null) {
            String localSourcePath = null;
            LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(downloadInfo.packageName);
            if (localInfo != null) {
                localSourcePath = localInfo.mLocalFilePath;
            }

            String packageName = AstApp.getInstance().getPackageName();
            // Self-update when this app's package name ends with the download's package name; the
            // flag is only passed on to the report.
            boolean isSelfUpdate = packageName.endsWith(downloadInfo.packageName);
            long appId = downloadInfo.appId;
            long apkId = downloadInfo.apkId;
            StatInfo statInfo = downloadInfo.statInfo;
            if (!UpdateCheckUtils.isDownloadTaskUpdateNeededByVersion(downloadInfo)) {
                // No merge happens, so the report carries -1 and a fixed message in place of a
                // merge result.
                StatReporter.reportDiffMerge(isSelfUpdate, appId, apkId, -1, "runtime_non_sll", statInfo, getLocalManifestMd5(-1, appId));
            } else {
                // perform patch
                setPatching(true);
                ApkPatcher apkPatch = new ApkPatcher();
                // localSourcePath stays null when the app has no local info, and it is passed to
                // the merge as is.
                PatchResult patchResult = apkPatch.mergePatch(localSourcePath, patchFilePath, newFilePath);

                StatReporter.reportDiffMerge(isSelfUpdate, appId, apkId, patchResult.resultCode, patchResult.errorMessage, statInfo, getLocalManifestMd5(patchResult.resultCode, appId));

                setPatching(false);
                applyPatchResult(patchResult, localSourcePath, patchFilePath, appId, apkId);
                retCode = patchResult.resultCode;
            }
        }
        return retCode;
    }

    public static String getLocalManifestMd5(int mergePatchErrorCode, long appId) {
        // Looks up local info by appId and returns its manifest MD5, or an empty string when none
        // is found.
        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(appId);
        if (localApkInfo != null)
            return localApkInfo.manifestMd5;
        else
            return "";
    }

    public static void applyPatchResult(PatchResult result, String sourceFilePath, String patchFilepath, long appId, long apkId) {
        // a failed patch is kept and reported when reporting is enabled, otherwise the file is deleted
        try {
            // An empty path, or a file already gone, leaves nothing to do.
            if (!TextUtils.isEmpty(patchFilepath)) {
                File patchFile = new File(patchFilepath);
                if (patchFile.exists()) {
                    // A null result is handled like a success: the patch file is deleted.
                    if (result == null || result.resultCode == 0 || !ModuleConfig.isPatchReportEnabled()) {
                        patchFile.delete();
                    } else {
                        // A failed patch at /x/p is renamed to /x/p.patch, after any file already
                        // at that name is removed. If the rename fails, the report names the
                        // original path.
                        String filePath = patchFilepath + ".patch";
                        File ffFile = new File(filePath);
                        if (ffFile.exists())
                            ffFile.delete();
                        if (!patchFile.renameTo(ffFile))
                            filePath = patchFilepath;
                        ModuleConfig.getInstance().reportPatchFailure(appId, apkId, filePath, sourceFilePath, result.resultCode, result.errorMessage);
                    }
                }
            }
        } catch (SecurityException ex) {

        }
    }

    public static boolean isPatching() {
        return patching;
    }

    private static void setPatching(boolean patching) {
        ApkPatchUtils.patching = patching;
    }
}
