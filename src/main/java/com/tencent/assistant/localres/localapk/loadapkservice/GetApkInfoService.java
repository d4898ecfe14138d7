/*
 * Parses APK archives on a background thread and answers clients that bind through a Messenger. On
 * creation it loads stored records from LocalApkInfoTable into an in-memory cache whose key is
 * file path plus size plus modification time, so a changed file gets a new key and is parsed
 * again. A scan request walks internal and then external directories, reuses cached entries or
 * parses new files through PackageManager, stores new ones, replies once per APK and then with a
 * summary, and finally prunes cache and table entries for files it did not see. A single-APK
 * request looks up or parses one file without storing it. Results travel as Bundles written by
 * toBundle and read by fromBundle.
 */
package com.tencent.assistant.localres.localapk.loadapkservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.LocalApkInfoTable;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtil;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetApkInfoService extends Service {

    /**
     * Set in onCreate; onDestroy clears it only while it still points at this object, so an older
     * instance being destroyed cannot clear a newer one.
     */
    private static GetApkInfoService instance = null;

    static final String TAG = GetApkInfoService.class.getSimpleName();

    private Messenger messenger = null;

    private HandlerThread handlerThread = null;

    private LocalApkInfoTable localApkTable;

    /**
     * Filled from the table in initService and updated by scans; keys come from makeCacheKey or
     * apkCacheKey, which build the same string.
     */
    private Map<String, LocalApkInfo> apkInfoCache = Collections.synchronizedMap(new HashMap<String, LocalApkInfo>());

    private String[] apkExtensions = new String[] {"apk", "APK"};

    // path of the apk currently being parsed during a directory scan
    private String pendingApkPath;

    @Override
    public IBinder onBind(Intent intent) {
        XLog.d(TAG, "onBind");
        // messenger is created in initService, which runs from onCreate; Android calls onCreate
        // before onBind, so it is non-null here.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initService();
        XLog.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        XLog.d(TAG, "onDestroy");
        if (handlerThread != null) {
            // quit stops the worker looper, and messages still queued for ServiceHandler are
            // dropped without a reply.
            handlerThread.quit();
            handlerThread = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    public static GetApkInfoService getInstance() {
        return instance;
    }

    /**
     * arg1 carries the client's request id back so the client can match the reply. The what codes
     * are 1 (hello), 2 (one APK during a scan), 3 (scan summary) and 4 (single-APK result). If the
     * client process is gone, send throws RemoteException, which is logged and ignored.
     */
    void sendReply(Messenger messenger, int msg_what, int request_id, Bundle bundle) {
        Message msg = Message.obtain(null, msg_what, request_id, 0);
        msg.setData(bundle);

        XLog.d(TAG, "replyMsgToClient msg.what: " + msg_what + " requestId: " + request_id);

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * result is 0 when the scan found at least one APK, and -1 otherwise.
     */
    private void replyResult(int result, Message msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        sendReply(msg.replyTo, 3, msg.arg1, bundle);
    }

    private void replyApkInfo(LocalApkInfo info, Message msg) {
        Bundle bundle = toBundle(info);
        sendReply(msg.replyTo, 2, msg.arg1, bundle);
    }

    /**
     * On failure the Bundle holds only result -1, actionid and apkpath, so the client can still
     * tell which request failed.
     */
    private void replyActionResult(int actionid, String apkpath, LocalApkInfo info, Message msg) {
        Bundle bundle = null;
        if (info != null) {
            bundle = toBundle(info);
            bundle.putInt("result", 0);
        } else {
            bundle = new Bundle();
            bundle.putInt("result", -1);
        }
        bundle.putInt("actionid", actionid);
        bundle.putString("apkpath", apkpath);
        sendReply(msg.replyTo, 4, msg.arg1, bundle);
    }

    /**
     * Matches makeCacheKey so records loaded from the table hit during a scan; e.g. path
     * "/sdcard/a.apk", size 1024, time 1700000000000 give "/sdcard/a.apk10241700000000000".
     * Records with an empty path all share the null key, which the HashMap accepts.
     */
    private String apkCacheKey(LocalApkInfo info) {
        return TextUtils.isEmpty(info.mLocalFilePath) ? null : info.mLocalFilePath + info.occupySize
                + info.mLastModified;
    }

    private String makeCacheKey(String apkpath, long size, long lastmodified) {
        return apkpath + size + lastmodified;
    }

    private void initService() {
        // A failure here is ignored so the service still starts.
        try {
            NativeExceptionHandler.init();
        } catch (Throwable ex) {

        }

        ContextHolder.getInstance().init(getApplicationContext());

        localApkTable = new LocalApkInfoTable();

        // Preloading means files unchanged since the last run are answered from the cache instead
        // of being parsed again.
        List<LocalApkInfo> list = localApkTable.getAllLocalApkInfos();
        for (LocalApkInfo item : list) {
            apkInfoCache.put(apkCacheKey(item), item);
        }

        HandlerThread thread = new HandlerThread("getapkinfo");
        thread.start();
        handlerThread = thread;
        // The handler runs on the worker looper, so requests are handled one at a time off the
        // main thread. getInstance() already returns this, because onCreate assigns instance
        // before calling initService.
        messenger = new Messenger(new ServiceHandler(thread.getLooper(), getInstance()));

        XLog.d(TAG, "init success.");
    }

    /**
     * Internal directories are scanned before external ones, each APK is reported as it is
     * processed, and the summary goes out before pruning begins. Pruning removes cache entries of
     * a scanned category whose key was not seen in this scan. Example: a.apk cached with time T1
     * but now at T2 loses its T1 entry, yet its row stays, because scanDirs has already replaced
     * it.
     */
    void handleScanRequest(Message msg) {
        Map<String, LocalApkInfo> scanAllApkInfos = Collections.synchronizedMap(new HashMap<String, LocalApkInfo>());
        ArrayList<String> localPaths = msg.getData().getStringArrayList("indirs");
        ArrayList<String> externPaths = msg.getData().getStringArrayList("exdirs");


        scanDirs(localPaths, true, msg, scanAllApkInfos);
        scanDirs(externPaths, false, msg, scanAllApkInfos);

        if (!scanAllApkInfos.isEmpty()) {
            replyResult(0, msg);
        } else {
            replyResult(-1, msg);
        }

        // Each category is pruned only when its directory list was supplied, so a scan of external
        // directories alone leaves internal records in place.
        if (localPaths != null && !localPaths.isEmpty()) {
            Iterator<Map.Entry<String, LocalApkInfo>> iter = apkInfoCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, LocalApkInfo> entry = iter.next();
                String key = entry.getKey();
                LocalApkInfo info = entry.getValue();
                if (info.mIsInternalDownload && !scanAllApkInfos.containsKey(key)) {
                    XLog.d(TAG, "remove internal apk " + key);
                    iter.remove();
                    // The row is deleted only when no scanned entry has this path, because a file
                    // that changed size or time was reinserted under a new key.
                    if (!containsPath(scanAllApkInfos, info.mLocalFilePath)) {
                        localApkTable.deleteByFilePath(info.mLocalFilePath);
                    }
                }
            }
        }

        if (externPaths != null && !externPaths.isEmpty()) {
            Iterator<Map.Entry<String, LocalApkInfo>> iter = apkInfoCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, LocalApkInfo> entry = iter.next();
                String key = entry.getKey();
                LocalApkInfo info = entry.getValue();
                if (!info.mIsInternalDownload && !scanAllApkInfos.containsKey(key)) {
                    XLog.d(TAG, "remove external apk " + key);
                    iter.remove();
                    if (!containsPath(scanAllApkInfos, info.mLocalFilePath)) {
                        localApkTable.deleteByFilePath(info.mLocalFilePath);
                    }
                }
            }
        }

    }

    private boolean containsPath(Map<String, LocalApkInfo> infos, String path) {
        // Iterating a synchronizedMap view requires holding its lock, as the Collections contract
        // states.
        synchronized (infos) {
            for (LocalApkInfo item : infos.values()) {
                if (TextUtils.equals(item.mLocalFilePath, path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A parsed result is neither cached nor stored. On a cache hit the reply carries the stored
     * isInternal flag, not the one in this request.
     */
    void handleApkInfoRequest(Message msg) {
        String apkPath = msg.getData().getString("apkpath");
        int actionid = msg.getData().getInt("actionid");
        boolean isInternal = msg.getData().getBoolean("isinternal");

        XLog.d(TAG, "getApkInfo processing apk: " + apkPath);

        // Index 0 is the size and index 1 is the modification time, both used in the key.
        long[] fileInfo = getFileSizeAndTime(apkPath);
        String cacheKey = makeCacheKey(apkPath, fileInfo[0], fileInfo[1]);
        LocalApkInfo info = apkInfoCache.get(cacheKey);
        if (info == null) {
            info = parseApkInfo(apkPath);
            if (info != null) {
                info.occupySize = fileInfo[0];
                info.mLastModified = fileInfo[1];
                info.mIsInternalDownload = isInternal;
            }
        }

        replyActionResult(actionid, apkPath, info, msg);
    }

    /**
     * Returns how many APKs were reported. Each one found, whether cached or newly parsed, is
     * added to scanAllApkInfos for the pruning in handleScanRequest.
     */
    private int scanDirs(List<String> paths, boolean isInternal, Message msg, Map<String, LocalApkInfo> scanAllApkInfos) {
        List<String> apkPathList = scanApkFiles(paths);
        if (apkPathList == null || apkPathList.isEmpty()) {
            return 0;
        }

        int resultCount = 0;
        for (String apkPath : apkPathList) {
            XLog.d(TAG, "buildLocalApkInfo, processing " + (isInternal ? "internal" : "external") + " apk: "
                    + apkPath);

            long[] fileInfo = getFileSizeAndTime(apkPath);
            String cacheKey = makeCacheKey(apkPath, fileInfo[0], fileInfo[1]);
            LocalApkInfo info = apkInfoCache.get(cacheKey);
            if (info != null) {
                resultCount++;
                scanAllApkInfos.put(cacheKey, info);
                replyApkInfo(info, msg);
            } else {
                // Holds the path only while parseApkInfo runs and is reset to null afterwards.
                pendingApkPath = apkPath;
                info = parseApkInfo(apkPath);
                pendingApkPath = null;

                if (info != null) {
                    info.occupySize = fileInfo[0];
                    info.mLastModified = fileInfo[1];
                    info.mIsInternalDownload = isInternal;

                    scanAllApkInfos.put(cacheKey, info);
                    apkInfoCache.put(cacheKey, info);

                    XLog.d(TAG, "buildLocalApkInfo, insert apk " + apkPath);
                    // Deleting by path before inserting keeps one row per file and replaces a row
                    // that holds a stale size or time.
                    localApkTable.deleteByFilePath(apkPath);
                    localApkTable.insertLocalApkInfo(info);
                    resultCount++;

                    replyApkInfo(info, msg);
                } else {
                    // An internal file that cannot be parsed is deleted from disk; unreadable
                    // external files are left alone.
                    if (isInternal) {
                        File file = new File(apkPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
        return resultCount;
    }
    
    /**
     * Null input gives null, which scanDirs treats as empty. Any throwable stops the remaining
     * directories but keeps the paths already collected.
     */
    private List<String> scanApkFiles(List<String> paths) {
        if (paths == null) {
            return null;
        }

        List<String> apkPathList = new ArrayList<String>();
        try {
            for (String path : paths) {
                List<String> apks = FileUtil.scanFile(path, Arrays.asList(apkExtensions));
                if (apks != null && !apks.isEmpty()) {
                    apkPathList.addAll(apks);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apkPathList;
    }

    private long[] getFileSizeAndTime(String apkPath) {
        long[] fileInfo = { 0, 0 };

        FileInputStream fi = null;
        File file = new File(apkPath);
        // File.length() returns 0 for a missing or unreadable file, so available() on an open
        // stream is tried as a fallback. If the file is missing the open fails, the size stays 0
        // and lastModified() also returns 0, giving a key of path + "0" + "0".
        long size = file.length();
        if (size <= 0) {
            try {
                fi = new FileInputStream(file);
                size = fi.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        fileInfo[0] = size;
        fileInfo[1] = file.lastModified();
        return fileInfo;
    }

    /**
     * Returns null when PackageManager cannot read the archive or throws.
     */
    private LocalApkInfo parseApkInfo(String apkPath) {
        LocalApkInfo localApkInfo = null;
        PackageInfo packageInfo = null;

        PackageManager pm = AstApp.h().getBaseContext().getPackageManager();
        try {
            packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return localApkInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return localApkInfo;
        }

        localApkInfo = new LocalApkInfo();
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // Pointing both source directories at the archive lets getApplicationLabel below load the
        // label from this file's resources.
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;

        localApkInfo.mAppIconRes = applicationInfo.icon;
        localApkInfo.mPackageName = applicationInfo.packageName;
        localApkInfo.mVersionCode = packageInfo.versionCode;
        localApkInfo.mVersionName = packageInfo.versionName;
        localApkInfo.mIsSelect = false;
        localApkInfo.mLocalFilePath = apkPath;
        // Only the last signature is hashed; an unsigned archive gets an empty string.
        if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            localApkInfo.signature = SignatureUtil.computeSignatureHash(packageInfo.signatures[packageInfo.signatures.length - 1]
                    .toCharsString());
        } else {
            localApkInfo.signature = "";
        }

        localApkInfo.mGrayVersionCode = ApkUtil.getGrayCodeFromArchive(pm, apkPath);
        CharSequence label = pm.getApplicationLabel(applicationInfo);
        if (label != null) {
            localApkInfo.mAppName = label.toString();
        } else {
            // A fixed fallback name is used when no label can be resolved.
            localApkInfo.mAppName = "未知";
        }

        return localApkInfo;
    }

    /**
     * The keys must stay in step with fromBundle; mIsSelect is not carried across.
     */
    private Bundle toBundle(LocalApkInfo info) {
        Bundle b = new Bundle();
        b.putInt("iconres", info.mAppIconRes);
        b.putString("pkgname", info.mPackageName);
        b.putInt("vercode", info.mVersionCode);
        b.putString("vername", info.mVersionName);
        b.putString("filepath", info.mLocalFilePath);
        b.putString("signature", info.signature);
        b.putInt("grayvercode", info.mGrayVersionCode);
        b.putString("appname", info.mAppName);
        b.putLong("occupysize", info.occupySize);
        b.putLong("lastmodified", info.mLastModified);
        b.putBoolean("isinternal", info.mIsInternalDownload);
        return b;
    }

    /**
     * Reverses toBundle; an absent key yields the Bundle default of 0, null or false.
     */
    public static LocalApkInfo fromBundle(Bundle b) {
        LocalApkInfo info = new LocalApkInfo();
        info.mAppIconRes = b.getInt("iconres");
        info.mPackageName = b.getString("pkgname");
        info.mVersionCode = b.getInt("vercode");
        info.mVersionName = b.getString("vername");
        info.mLocalFilePath = b.getString("filepath");
        info.signature = b.getString("signature");
        info.mGrayVersionCode = b.getInt("grayvercode");
        info.mAppName = b.getString("appname");
        info.occupySize = b.getLong("occupysize");
        info.mLastModified = b.getLong("lastmodified");
        info.mIsInternalDownload = b.getBoolean("isinternal");
        return info;
    }

}
