/*
 * Reports details of locally installed APKs for a filtered list of update entries, one request
 * after another. setPendingApps keeps only the entries whose check flag passes
 * FileCheckUtils.shouldCheck and resets the shared index. startUpload hands an ApkInfoUploadTask
 * to a temporary thread, which claims the next entry through that index, calls buildReportRequest
 * and sends the result. Each success or failure callback calls startUpload again, so the chain
 * walks the list until the index reaches its end. setPendingApps must run before startUpload,
 * because the task reads pendingApps directly.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.ApkFileInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.ReportApkFileInfoRequest;
import com.tencent.assistant.utils.FileCheckUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.patch.ApkFileParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkInfoReporter extends JceRequestEngine {
    private static ApkInfoReporter instance = null;
    List<AppUpdateInfo> pendingApps;
    /**
     * Position of the next entry to report. The task claims it with getAndIncrement, so an entry
     * whose request fails is not retried.
     */
    AtomicInteger uploadIndex = new AtomicInteger(0);

    private ApkInfoReporter() {
    }

    public void setPendingApps(List<AppUpdateInfo> list) {
        // The capacity is only a starting guess of half the input size, and the list grows if more
        // entries pass the check.
        this.pendingApps = new ArrayList(list.size() / 2);
        for (AppUpdateInfo appUpdateInfo : list) {
            if (FileCheckUtils.shouldCheck(appUpdateInfo.checkFlag)) {
                this.pendingApps.add(appUpdateInfo);
            }
        }
        this.uploadIndex.set(0);
    }

    public void startUpload() {
        TemporaryThreadManager.get().start(new ApkInfoUploadTask(this));
    }

    final JceStruct buildReportRequest(LocalApkInfo localApkInfo, AppUpdateInfo appUpdateInfo) {
        try {
            ApkFileParser apkFileParser = new ApkFileParser();
            apkFileParser.parse(localApkInfo.mLocalFilePath);
            if (apkFileParser.isValid()) {
                ArrayList arrayList = new ArrayList(1);
                // Only the apk id, manifest MD5, package name and parser result are filled in; the
                // remaining fields get null or 0.
                arrayList.add(new ApkFileInfo(appUpdateInfo.apkId, localApkInfo.manifestMd5, localApkInfo.mPackageName, apkFileParser.getResult(), null, null, 0, null, null));
                return new ReportApkFileInfoRequest(arrayList);
            }
        } catch (Throwable ignored) {
        }
        // An invalid parse, or any throwable from parsing or building, ends here with null, and
        // the task then sends nothing.
        return null;
    }

    /**
     * Creates the single instance on first use. The static synchronized method and the inner block
     * lock the same class monitor, so the nested lock is simply reentrant.
     */
    public static synchronized ApkInfoReporter getInstance() {
        ApkInfoReporter apkInfoReporter;
        synchronized (ApkInfoReporter.class) {
            if (instance == null) {
                instance = new ApkInfoReporter();
            }
            apkInfoReporter = instance;
        }
        return apkInfoReporter;
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // Each outcome starts the next task, so reports go out one after another rather than all
        // at once.
        startUpload();
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        startUpload();
    }
}
