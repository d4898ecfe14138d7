/*
 * Picks the directory where downloaded APKs are saved, and derives sibling "file" and "video"
 * directories from it. The static block seeds the fields with FileUtil.getAPKDir(), queues an
 * asynchronous refresh and registers a connectivity listener. refreshPath first tries the external
 * storage's own folders, then pickBestStorage's scan of every mount point and internal storage,
 * and falls back to FileUtil.getAPKDir(). It builds the candidate list and root set in locals and
 * only then writes the static fields, one after another, so readers never see a half-filled
 * collection.
 */
package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.manager.ConnectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * apk存储目录设置
 */
public class ApkStorageSelector {
    /**
     * Holds FileUtil.getAPKDir() until a refresh assigns the chosen directory, so early callers of
     * getApkDir get that default.
     */
    private static String apkStorageDir = FileUtil.getAPKDir();
    
    /**
     * Every candidate APK root, chosen or not; refreshPath replaces the whole list rather than
     * editing it.
     */
    private static List<String> apkSaveRootList = new ArrayList<String>(1);
    private static Set<String> storageRootSet;//包含存储根目录的集合
    private static String fileStorageDir;//apk目录的同级file目录
    static {
        apkSaveRootList.add(apkStorageDir);
        storageRootSet = new HashSet<String>(0);
        // Returns at once; the refresh runs as a PathRefreshTask on TemporaryThreadManager, so the
        // fields may still hold their seeded values after class init.
        refreshPathAsync();
        ConnectionManager.getInstance().addConnectivityListener(new FloatingSettingsListener());
    }
    
    public static void refreshPathAsync() {
        if (Global.isDev()) {//dev版打印storage日志
            XLog.fLog("ApkStorageSelectorUtil", "refreshPathAsync", "storage.txt");
        }
        TemporaryThreadManager.get().start(new PathRefreshTask());
    }
    
    /**
     * 刷新存储路径
     * 先选外存，当外存不可用或空间不够，选择内存
     */
    public static void refreshPath() {
        String apkDir = null;
        List<String> saveApkRootList = new ArrayList<String>(4);
        Set<String> storageRootSet = new HashSet<String>(4);
        try {
            // 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB), the least free space for a folder
            // to be accepted outright.
            final long minApkSaveSize = 1024 * 1024 * 100;
            String appStoreRoot = null;
            long sdAvailable = 0;
            // With no usable card, appStoreRoot stays null and sdAvailable stays 0, so only
            // pickBestStorage's result can be chosen.
            if (!FileUtil.isSDCardExistAndCanWrite()) { // 存储卡不可用，选用内置存储
            } else {//优先选择SD卡
                String sdCardRoot = Environment.getExternalStorageDirectory().getPath();
                storageRootSet.add(sdCardRoot);
                appStoreRoot = sdCardRoot + "/tencent/qixiazi/apk";//以此目录为apk存储根目录
                sdAvailable = ApkUtil.getAvailableExternalStorage();
                saveApkRootList.add(appStoreRoot);

                // A writable primary folder with 100 MiB or less is not taken here, but
                // appStoreRoot stays set so it can still win the comparison below.
                if (isWritableDir(appStoreRoot)) {
                    if (sdAvailable > minApkSaveSize) {
                        apkDir = appStoreRoot;
                    }
                } else {
                    // Fallback folder on the same card; it is cleared when unwritable or the card
                    // reports no free space, so it cannot be chosen later.
                    appStoreRoot = sdCardRoot + "/BaoDownload";
                    if (!isWritableDir(appStoreRoot) || sdAvailable <= 0) {
                        appStoreRoot = null;
                    } else if (sdAvailable > minApkSaveSize) {
                        apkDir = appStoreRoot;
                    }
                }

                saveApkRootList.add(sdCardRoot + "/BaoDownload");
            }

            // Also appends to saveApkRootList and storageRootSet, so both collections include
            // every mount point and the internal candidate.
            Pair<String, Long> bestStorage = pickBestStorage(appStoreRoot, saveApkRootList, storageRootSet);
            if (apkDir == null && bestStorage.first != null) {
                long availableSize = (Long) bestStorage.second;
                // Keeps the card folder unless the alternative has at least as much space: card
                // folder with 50 MiB against a best of 80 MiB picks the best; against 30 MiB the
                // card folder stays.
                if (appStoreRoot == null || availableSize >= sdAvailable) {
                    apkDir = bestStorage.first;
                } else {
                    apkDir = appStoreRoot;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when no candidate qualified and when an exception cut the search short.
        if (apkDir == null) {
            apkDir = FileUtil.getAPKDir();
        }
        ApkStorageSelector.storageRootSet = storageRootSet;
        apkSaveRootList = saveApkRootList;
        apkStorageDir = apkDir;
        // buildFileDir reads getApkDir(), so it must run after apkStorageDir is assigned above.
        fileStorageDir = buildFileDir();

        if (Global.isDev()) {//dev版打印storage日志
            XLog.fLog("ApkStorageSelectorUtil", "apkStorageDir:" + apkStorageDir + ",apkSaveRootList:"
                    + apkSaveRootList + ",storageRootSet:" + ApkStorageSelector.storageRootSet, "storage.txt");
        }
    }

    /**
     * 列出各存储介质上BaoDownload目录及内置存储的apk目录，返回可写且可用空间最大的路径及其可用空间
     *
     * @param bestPath 已选定的外存路径，不重复计算
     */
    private static Pair<String, Long> pickBestStorage(String bestPath, List<String> saveApkRootList, Set<String> storageRootSet) {
        // Keeps the writable BaoDownload folder whose mount point has the most free space; the
        // internal folder replaces it only when that best is under 100 MiB and internal storage
        // has more. Example: best external 60 MiB, internal 2 GiB, internal writable gives the
        // internal path. Returns (null, 0) when nothing writable is found.
        long minApkSaveSize = 1024 * 1024 * 100;
        String path = null;
        long maxAvailableSize = 0;
        List<String> storageList = StorageUtils.getExternalMountPoints();
        if (storageList != null && storageList.size() > 0) {//计算外置SD卡空间
            for (String str : storageList) {// 列出所有存储介质上Download的路径
                storageRootSet.add(str);
                // The mount point equal to the caller's already chosen path is not measured again.
                if (!str.equals(bestPath)) {
                    String tail = str + "/BaoDownload";
                    saveApkRootList.add(tail);
                    if (isWritableDir(tail)) {
                        // Space is measured on the mount point root, not on the BaoDownload
                        // subfolder.
                        long tmpAvailableSize = getAvailableSize(str);
                        if (tmpAvailableSize > maxAvailableSize) {
                            maxAvailableSize = tmpAvailableSize;
                            path = tail;
                        }
                    }
                }
            }
        }

        // 要统计内置存储上的应用软件目录下的空间
        String internalApkFileDirPath = AstApp.h().getFilesDir().getAbsolutePath();

        String internalTail = internalApkFileDirPath + "/kingsoft_appstore/apk";
        if (!TextUtils.isEmpty(internalTail)) {
            // The data directory is added as a storage root whether or not the internal folder is
            // chosen.
            storageRootSet.add(Environment.getDataDirectory().getPath());
            long internalAvailableSize = DeviceInfo.getAvailableInternalStorage();
            saveApkRootList.add(internalTail);
            if ((maxAvailableSize < minApkSaveSize) && (internalAvailableSize > maxAvailableSize)) {
                if (isWritableDir(internalTail)) {
                    maxAvailableSize = internalAvailableSize;
                    path = internalTail;
                }
            }
        }
        return Pair.create(path, maxAvailableSize);
    }

    public static List<String> getApkSaveRootList() {
        // Returns the live list itself; a later refresh swaps in a new list instead of changing
        // this one.
        return apkSaveRootList;
    }

    public static String getApkDir() {
        return apkStorageDir;
    }

	/**
     * 取可用大小（字节），保留4个block
     */
    public static long getAvailableSize(String path) {
        File fpath = new File(path);
        StatFs statFs = new StatFs(fpath.getPath());
        long blockSize = statFs.getBlockSize();

        long availableBlocks = statFs.getAvailableBlocks();

        // reserve 4 blocks
        availableBlocks = availableBlocks - 4;

        // Example: 4096-byte blocks with 10 available gives (10 - 4) * 4096 = 24,576; with 2
        // available the result is -8,192 and becomes 0.
        long availableSize = blockSize * availableBlocks;
        // 结果为负数时按0处理
        if (availableSize < 0) {
            availableSize = 0;
        }
        return availableSize;
    }

    public static String getFileStorageDir() {
        return fileStorageDir;
    }

    public static String getVideoDir() {
        String rootPath = getApkDir();
        String videoDir = "";
        // Only the last "/apk" is cut: "/sdcard/x/apk" gives "/sdcard/x/video", while
        // ".../BaoDownload" gives ".../BaoDownload/video".
        if (rootPath.endsWith("/apk")) {
            rootPath = rootPath.substring(0, rootPath.lastIndexOf("/apk"));
            videoDir = rootPath + "/video";
        } else {
            videoDir = rootPath + "/video";
        }

        // Returns null unless the folder already holds the marker file checked by isWritableDir.
        if (!isWritableDir(videoDir)) {
            return null;
        } else {
            return videoDir;
        }
    }

    /**
     * 构建file文件夹的路径，不可写时返回null
     */
    private static String buildFileDir() {
        String fileRootPath = getApkDir();
        String fileStorageDir = "";

        // Same suffix rule as getVideoDir, producing a "file" sibling of the apk folder.
        if (fileRootPath.endsWith("/apk")) {
            fileRootPath = fileRootPath.substring(0, fileRootPath.lastIndexOf("/apk"));
            fileStorageDir = fileRootPath + "/file";
        } else {
            fileStorageDir = fileRootPath + "/file";
        }

        if (!isWritableDir(fileStorageDir)) {
            return null;
        } else {
            return fileStorageDir;
        }
    }

    /**
     * 判断路径是否可写
     */
    public static boolean isWritableDir(String path) {
        boolean res = false;
        if(!TextUtils.isEmpty(path)) {
            // Writability is judged by a ".bao" marker file inside the directory; a directory
            // without that file counts as not writable, and nothing here creates it.
            File tmpFile = new File(path + File.separator + ".bao");
            if (tmpFile.exists()) {
                res = tmpFile.canWrite();
            }
        }else {
            res = false;
        }
        return res;
    }
}
