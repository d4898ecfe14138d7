/*
 * Looks on external storage for an installer package whose path contains a fixed marker and hands
 * its file name to SourceCheckEngine for checking. scanLocalSources walks the listed directories,
 * keeps the most recently modified match and passes its path to downloadFromUrl, which sends only
 * the part after the last slash. When the engine reports a switch with a non-empty link,
 * onSourceSwitchSuccess opens it and sets the switch-download key in SettingsManager; the scan and
 * the opening both run only while that key is unset, so at most one link is opened while the key
 * stays set.
 */
package com.tencent.assistantv2.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.module.SourceCheckEngine;
import com.tencent.assistant.module.callback.SourceCheckCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SourceCheckManager implements SourceCheckCallback {
    /**
     * Public, and set lazily by getInstance.
     */
    public static SourceCheckManager instance = null;
    private SourceCheckEngine downloadManager = null;

    private SourceCheckManager() {
        this.downloadManager = new SourceCheckEngine();
        if (this.downloadManager != null) {
            this.downloadManager.register(this);
        }
    }

    public static synchronized SourceCheckManager getInstance() {
        SourceCheckManager sourceCheckManager;
        synchronized (SourceCheckManager.class) {
            if (instance == null) {
                instance = new SourceCheckManager();
            }
            sourceCheckManager = instance;
        }
        return sourceCheckManager;
    }

    public void downloadFromUrl(String url) {
        if (this.downloadManager != null) {
            // Whatever is passed, link or local path, is reduced to its last path segment before
            // the check.
            this.downloadManager.checkSource(getFileName(url), null, (byte) 1);
        }
    }

    @Override // com.tencent.assistant.module.callback.SourceCheckCallback
    public void onSourceCheckSuccess(int resultCode, int type, byte b, byte flag, AppSimpleDetail detail) {
        XLog.d("SourceCheckManager", ">>onSourceCheckSuccess + errorCode = " + type);
    }

    @Override // com.tencent.assistant.module.callback.SourceCheckCallback
    public void onSourceSwitchSuccess(int resultCode, int type, byte b, byte flag, String url) {
        XLog.d("SourceCheckManager", ">>onSourceSwitchSuccess。。。。。errorCode = " + type + " url = " + url);
        // Setting the key after opening makes later results and scans skip this step.
        if (!SettingsManager.getInstance().isSwitchAppDownloadKeyUsed() && !TextUtils.isEmpty(url)) {
            Context context = AstApp.getCurrentContext();
            // Falls back to the application context when no current context is available.
            if (context == null) {
                context = AstApp.self().getApplicationContext();
            }
            LinkRouter.openLink(context, url);
            SettingsManager.getInstance().setSwitchAppDownloadKeyUsed(true);
        }
    }

    @Override // com.tencent.assistant.module.callback.SourceCheckCallback
    public void onSourceCheckFail(int localSeq, int resultCode) {
        XLog.d("SourceCheckManager", ">>onSourceCheckFail + errorCode = " + resultCode);
    }

    /**
     * Returns an empty string for a null or empty URL; otherwise the text after the last slash,
     * e.g. a/b/c.apk gives c.apk, and a string without a slash is returned whole because
     * lastIndexOf gives -1.
     */
    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String filename = url.substring(url.lastIndexOf("/") + 1);
        XLog.d("SourceCheckManager", " filename:" + filename);
        return filename;
    }

    /**
     * Runs on the calling thread, swallows any exception, and does nothing once the key is set.
     */
    public static void scanLocalSources() {
        try {
            File localPath = null;
            if (!SettingsManager.getInstance().isSwitchAppDownloadKeyUsed()) {
                XLog.d("SourceCheckManager", "开始检查。。。。。");
                long startScan = System.currentTimeMillis();
                List<String> localPackagePaths = new ArrayList<>();
                for (String dir : downloadDirs) {
                    // Matches the apk extension in lower and upper case; a null result for a
                    // directory is skipped.
                    List<String> filePaths = FileUtil.scanFile(dir, Arrays.asList("apk", "APK"));
                    if (filePaths != null) {
                        XLog.i("SourceCheckManager", "ALL PATH:" + filePaths);
                        for (String filePath : filePaths) {
                            // The marker test is on the whole path, so a match in a directory name
                            // also counts.
                            if (filePath != null && filePath.contains("YYB.998886")) {
                                localPackagePaths.add(filePath);
                                XLog.i("SourceCheckManager", "找到啦:" + filePath);
                            }
                        }
                    }
                }
                // Only use the result if the scan took at most a minute; pick the newest file
                if (System.currentTimeMillis() - startScan <= 60000 && localPackagePaths != null && localPackagePaths.size() > 0) {
                    File tempFile = null;
                    Iterator<String> it = localPackagePaths.iterator();
                    while (it.hasNext()) {
                        String path = it.next();
                        try {
                            tempFile = new File(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A later file replaces the choice only when strictly newer, so on equal
                        // times the first path in scan order is kept.
                        if (localPath != null && tempFile != null && tempFile.lastModified() > localPath.lastModified()) {
                            localPath = tempFile;
                        } else if (localPath == null && tempFile != null) {
                            localPath = tempFile;
                        }
                    }
                    if (localPath != null) {
                        XLog.i("SourceCheckManager", "filePath:" + localPath.getPath());
                        getInstance().downloadFromUrl(localPath.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once when the class is initialised, from the external storage root at that time;
     * scanLocalSources walks these paths in this order.
     */
    public static String[] downloadDirs = {Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", Environment.getExternalStorageDirectory().getAbsolutePath() + "/UCDownloads/", Environment.getExternalStorageDirectory().getAbsolutePath() + "/baidu/AppSearch/downloads", Environment.getExternalStorageDirectory().getAbsolutePath() + "/mm/download", Environment.getExternalStorageDirectory().getAbsolutePath() + "/SogouDownload", Environment.getExternalStorageDirectory().getAbsolutePath() + "/MxBrowser/Downloads", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data", Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv", Environment.getExternalStorageDirectory().getAbsolutePath() + "/hao123/down/apk", Environment.getExternalStorageDirectory().getAbsolutePath() + "/QQBrowser/安装包", Environment.getExternalStorageDirectory().getAbsolutePath() + "/ydBrowser/download", Environment.getExternalStorageDirectory().getAbsolutePath() + "/360Browser"};
}
