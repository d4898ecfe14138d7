/*
 * Static helpers around Android packages: launcher shortcut broadcasts and a title lookup in
 * launcher providers, version and install checks against PackageManager or the ApkResourceManager
 * cache, and metadata extraction from installed packages and APK files into LocalApkInfo. Archive
 * parsing goes through getPackageArchiveInfoSafe, which first runs the zip sanity pass in
 * validateApkEntries and reports a failure before PackageManager parses the file. Recent-task
 * helpers merge the live task list with a snapshot kept in RecentTaskTable and then replace that
 * snapshot, so each result depends on the previous call. The only shared mutable state is the set
 * of reflection handles that getUidTraffic caches for per-uid traffic counters.
 */
package com.tencent.assistant.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.RecentTaskTable;
import com.tencent.assistant.kapalaiadapter.AdapterState;
import com.tencent.assistant.kapalaiadapter.LauncherAdapter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.model.LocalAppTraffic;
import com.tencent.assistantv2.st.StatReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkUtil {
    /**
     * Reflective handle for the traffic statistics class; getUidTraffic fills it and the two
     * method handles below on first use, then reuses all three on later calls.
     */
    static Class<?> trafficStatsClass = null;
    static Method rxBytesMethod = null;
    static Method txBytesMethod = null;
    /**
     * Secure-settings key read by getDefaultInputMethodPackage; its value holds a package name, a
     * slash and a service class.
     */
    private final static String DEFAULT_INPUT_METHOD_KEY = "default_input_method";

    /*
     * 普通方法增加图标
     * */
    public static boolean addShortcut(Context context, String packageName) {
        try {
            // Another package needs a context created from that package, so that the icon resource
            // id from its ApplicationInfo resolves against that package's own resources; for this
            // app the given context already does. An unknown package throws NameNotFoundException,
            // which is caught below, so the method still returns true.
            Context pkgContext = context;
            if (!AstApp.getInstance().getPackageName().equals(packageName)) {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE);
            }
            PackageManager pkgManager = pkgContext.getPackageManager();
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(pkgContext, appInfo.icon);
            String title = appInfo.loadLabel(pkgManager).toString().trim();
            // 快捷方式的动作
            Intent launchIntent = pkgManager.getLaunchIntentForPackage(packageName);
            // A package without a launcher activity cannot get a shortcut; this is the only path
            // that returns false.
            if (launchIntent == null) {
                return false;
            }
            // Clears the package field of the launch intent, leaving its other fields to select
            // the target of the shortcut.
            launchIntent.setPackage(null);
            // 创建快捷方式的intent广播
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 是否允许重复创建
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            // 快捷方式的图标
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // 发出广播
            context.sendBroadcast(shortcut);
            XLog.d("donald", "addShortcut -- intent = " + launchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns true unless the package has no launch intent. A missing package is only logged.
        return true;
    }

    /**
     * 创建图标快捷方式
     */
    public static void addShortcutWithIcon(Context context, Bitmap icon, String shortcutname, Intent intent) {
        // Same install broadcast as addShortcut, but it carries a bitmap icon instead of a
        // resource reference, and the caller's intent and title are used as given.
        Intent mShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        mShortcut.putExtra("duplicate", false);
        mShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        mShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        mShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);
        // 发出广播
        context.sendBroadcast(mShortcut);
    }

    /**
     * 删除图标快捷方式
     */
    public static void removeShortcut(Context context, String shortcutname, Intent intent) {
        // Only the name and the intent are sent; no icon is needed to remove a shortcut.
        Intent mShortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        mShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);
        mShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // 发出广播
        context.sendBroadcast(mShortcut);
    }

    /*
     * 检查是否存在快捷方式
     */
    public static boolean hasShortcut(Context context, String packageName) {
        // Stays false unless a query returns at least one row. An exception anywhere, such as an
        // unknown package or a provider that rejects the query, ends the checks but keeps any true
        // already found.
        boolean result = false;
        try {
            Context pkgContext = context;
            if (!AstApp.getInstance().getPackageName().equals(packageName)) {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE);
            }
            PackageManager pkgManager = pkgContext.getPackageManager();
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // Shortcuts are matched only by this label, so another app's shortcut with the same
            // title also counts as present.
            String title = appInfo.loadLabel(pkgManager).toString().trim();
            ContentResolver cr = context.getContentResolver();
            ContentResolver cr2 = context.getContentResolver();
            Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            Uri uri2 = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
            // Queries the favorites table under the first launcher provider authority, then under
            // the second, and closes each cursor right after reading its row count. A null cursor,
            // as when the provider does not exist, counts as no match.
            Cursor cursor = cr
                    .query(uri, new String[] { "title", "iconResource" }, "title=?", new String[] { title.trim() }, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            Cursor cursor2 = cr2.query(uri2, new String[] { "title", "iconResource" }, "title=?",
                    new String[] { title.trim() }, null);
            if (cursor2 != null && cursor2.getCount() > 0) {
                result = true;
            }
            if (cursor2 != null) {
                cursor2.close();
            }

            // When AdapterState.isAdapted is false, a third provider URI supplied by
            // LauncherAdapter is also queried with the same title filter.
            if (!AdapterState.isAdapted) {
                Uri launcherUri = Uri.parse(LauncherAdapter.getInstance().getLauncherUri());
                Cursor cursorAll = context.getContentResolver().query(launcherUri, new String[] { "title", "iconResource" },
                        "title=?", new String[] { title.trim() }, null);
                if (cursorAll != null && cursorAll.getCount() > 0) {
                    result = true;
                }
                if (cursorAll != null) {
                    cursorAll.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除图标快捷方式
     */
    public static void deleteShortcut(Context context, String packageName) {
        try {
            // Resolves the label and the launch intent the same way addShortcut does, so the
            // uninstall broadcast carries the same name and intent. Any failure, including an
            // unknown package, is caught and nothing is sent.
            Context pkgContext = context;
            if (!AstApp.getInstance().getPackageName().equals(packageName)) {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE);
            }
            PackageManager pkgManager = pkgContext.getPackageManager();
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String title = appInfo.loadLabel(pkgManager).toString().trim();
            // 快捷方式的intent广播
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // 快捷方式的动作
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, pkgManager.getLaunchIntentForPackage(packageName));
            // This second lookup feeds only the log line.
            Intent launchIntent = pkgManager.getLaunchIntentForPackage(packageName);
            // 发出广播
            context.sendBroadcast(shortcut);
            XLog.d("donald", "delShortcut -- intent = " + launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除自身快捷方式
     */
    public static void removeSelfShortcut() {
        try {
            // Uses the application context and its own package name, so no package context is
            // needed; the label comes from this app's ApplicationInfo.
            Context context = AstApp.getInstance();
            PackageManager pkgManager = context.getPackageManager();
            String selfName = context.getPackageName();
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(selfName, PackageManager.GET_META_DATA);
            String title = appInfo.loadLabel(pkgManager).toString().trim();
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // Builds a MAIN intent with an explicit splash-activity component in this package,
            // instead of asking PackageManager for the launch intent.
            Intent launcherIntent = new Intent();
            launcherIntent.setAction(Intent.ACTION_MAIN);
            launcherIntent.setComponent(new ComponentName(selfName, "com.tencent.assistant.activity.OemSplashActivity"));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            // 发出广播
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除下载器快捷方式
     */
    public static void removeDownloaderShortcut(Context context, String title) {
        try {
            // The target package and activity are fixed here and only the title comes from the
            // caller; removeShortcutByName reaches this method with its own title.
            String selfName = "com.tencent.android.qqdownloader";
            // Besides the component, the intent carries the new-task and reset-task flags and the
            // DEFAULT category, and all of it goes into the broadcast together with the title.
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.setComponent(new ComponentName(selfName, "com.tencent.android.ui.OemSplashActivity"));
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launcherIntent.addCategory("android.intent.category.DEFAULT");
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            // 发出广播
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除指定快捷方式 不依赖包检验
     */
    public static void removeShortcutByLabel(Context context, String packageName, String label) {
        try {
            // The label comes from the caller instead of being loaded from the package. A package
            // context is still created, so an unknown package throws and the broadcast is skipped.
            Context pkgContext = context;
            if (!AstApp.getInstance().getPackageName().equals(packageName)) {
                pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY
                        | Context.CONTEXT_INCLUDE_CODE);
            }
            PackageManager pkgManager = pkgContext.getPackageManager();
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            // 快捷方式的动作
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, pkgManager.getLaunchIntentForPackage(packageName));
            // 发出广播
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the cached local record from ApkResourceManager, not PackageManager; an empty name or
     * a missing record gives false. Example: a cached version of 120 with version 100 gives true,
     * and with version 130 gives false.
     */
    public static boolean isLocalApkVersionAtLeast(String packageName, int version) {
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo local_local = ApkResourceManager.getInstance().getLocalApkInfo(packageName);
            if (local_local != null) {
                if (local_local.mVersionCode >= version)
                    return true;
            }
        }
        return false;
    }

    /**
     * Both the version code and the grey version code must equal the arguments; a record at 120
     * with grey code 2 matches only (120, 2).
     */
    public static boolean isLocalApkVersionMatch(String packageName, int version, int grayVersion) {
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo local_local = ApkResourceManager.getInstance().getLocalApkInfo(packageName);
            if (local_local != null) {
                if (local_local.mVersionCode == version && local_local.mGrayVersionCode == grayVersion)
                    return true;
            }
        }
        return false;
    }

    /**
     * Same comparison as isLocalApkVersionAtLeast, but it asks PackageManager directly through
     * getPackageInfo instead of reading the local record.
     */
    public static boolean isPackageVersionAtLeast(String packageName, int version) {
        boolean ret = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageinfo = getPackageInfo(packageName, 0);
            if (packageinfo != null) {
                if (packageinfo.versionCode >= version) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * True when PackageManager returns any info for the name; an empty name or a failed lookup
     * gives false.
     */
    public static boolean isPackageInstalled(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            PackageInfo packageinfo = getPackageInfo(pkgName, 0);
            if (packageinfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The inverse of the cached check: a package with no local record counts as outdated and
     * returns true, but an empty name returns false. Example: cached 90 with version 100 gives
     * true; cached 100 gives false.
     */
    public static boolean isLocalApkOutdated(String packageName, int version) {
        boolean ret = false;
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo local_local = ApkResourceManager.getInstance().getLocalApkInfo(packageName);
            if (local_local == null || local_local.mVersionCode < version) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns null for an empty name, a missing package manager, an unknown package, or a
     * RuntimeException from the package manager; callers in this class read null as not installed.
     */
    public static PackageInfo getPackageInfo(String packageName, int flag) {
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageMgr = AstApp.getInstance().getPackageManager();
            if (packageMgr != null) {
                try {
                    packageInfo = packageMgr.getPackageInfo(packageName, flag);
                } catch (PackageManager.NameNotFoundException e) {
                } catch (RuntimeException e) {
                }
            }
        }
        return packageInfo;
    }

    /**
     * 根据包名获取应用程序信息
     */
    public static LocalApkInfo getInstalledApkInfo(String packageName) {
        // Returns null when the package cannot be read. Otherwise it fills a LocalApkInfo from
        // PackageInfo with signatures, from ApplicationInfo, from the source APK file and from the
        // manifest cache.
        LocalApkInfo localApkInfo = null;
        Context context = AstApp.getInstance().getBaseContext();
        PackageManager pManager = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pInfo == null)
            return localApkInfo;

        ApplicationInfo app = pInfo.applicationInfo;
        localApkInfo = new LocalApkInfo();
        localApkInfo.mPackageName = pInfo.packageName;
        // versionName is turned into an empty string when null here, while getApkArchiveInfo keeps
        // whatever the archive gives, including null.
        localApkInfo.mVersionName = pInfo.versionName == null ? "" : pInfo.versionName;
        localApkInfo.mVersionCode = pInfo.versionCode;
        localApkInfo.mLocalFilePath = app.sourceDir;
        localApkInfo.flags = app.flags;
        localApkInfo.mGrayVersionCode = getGrayCode(pManager, pInfo.packageName);
        // Stores 2 for external storage and 1 for internal storage, as computed by
        // getInstallLocation.
        localApkInfo.mInstalleLocation = (byte) getInstallLocation(localApkInfo);// app.flags
        localApkInfo.mAppIconRes = app.icon;
        localApkInfo.mAppName = app.loadLabel(pManager).toString().trim();
        localApkInfo.mSortKey = PinyinUtils.toPinyinString(localApkInfo.mAppName);
        File sourceFile = new File(app.sourceDir);
        // occupySize is filled only for system apps that have no update installed; for every other
        // app it keeps LocalApkInfo's default.
        if (isPureSystemApp(app.flags)) {
            long occupySize = sourceFile.length(); // 文件大小
            // When length reports zero or less, the stream's available() count is used as a
            // fallback size; an error there leaves the zero or negative length in place.
            if (occupySize <= 0) {
                FileInputStream inStream = null;
                try {
                    inStream = new FileInputStream(sourceFile);
                    occupySize = inStream.available();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            localApkInfo.occupySize = occupySize;
        }
        // The install date is the APK file's modification time, and the last launch time always
        // starts at 0 here.
        localApkInfo.mInstallDate = sourceFile.lastModified();
        localApkInfo.mLastLaunchTime = 0;
        // GET_SIGNATURES above fills signatures. The last one is turned into its char string and
        // hashed with SignatureUtil.md5String; with no signatures the field stays unset.
        if (pInfo.signatures.length >= 1) {
            Signature[] signs = pInfo.signatures;
            String hexSig = signs[signs.length - 1].toCharsString();
            String md5 = SignatureUtil.md5String(hexSig);
            localApkInfo.signature = md5;
        }
        // The manifest digest is looked up through ApkManifestCache by file path and package name.
        localApkInfo.manifestMd5 = ApkManifestCache.getManifestFromApk(localApkInfo.mLocalFilePath,
                localApkInfo.mPackageName);
        return localApkInfo;
    }

    /**
     * Describes an APK file on disk rather than an installed package. Returns null for an empty
     * path or when getPackageArchiveInfoSafe rejects the file; only the name, version, size and
     * modification time are filled.
     */
    public static LocalApkInfo getApkArchiveInfo(String filePath) {
        LocalApkInfo getLocalInfo = null;
        if (!TextUtils.isEmpty(filePath)) {
            Context context = AstApp.getInstance().getBaseContext();
            PackageManager pManager = context.getPackageManager();
            PackageInfo getInfo = getPackageArchiveInfoSafe(pManager, filePath, 0);
            if (getInfo != null) {
                getLocalInfo = new LocalApkInfo();
                getLocalInfo.mLocalFilePath = filePath;
                getLocalInfo.mPackageName = getInfo.packageName;
                getLocalInfo.mVersionName = getInfo.versionName;
                getLocalInfo.mVersionCode = getInfo.versionCode;
                File sourceFile = new File(filePath);
                long occupySize = sourceFile.length(); // 文件大小
                getLocalInfo.occupySize = occupySize;
                getLocalInfo.mLastModified = sourceFile.lastModified();
            }
        }

        return getLocalInfo;
    }

    // 对破损的Apk文件进行上报和日志打印
    public static PackageInfo getPackageArchiveInfoSafe(PackageManager packageManager, String filePath, int flags) {
        // Returns null for an empty path, for a file that fails validateApkEntries, and when the
        // package manager throws or runs out of memory while parsing. A failed validation is
        // reported as a broken APK before the method returns.
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(filePath)) {
            if (packageManager == null) {
                Context context = AstApp.getInstance().getBaseContext();
                packageManager = context.getPackageManager();
            }
            try {
                // The zip check runs first, so a damaged file is reported and rejected before the
                // package manager parses it.
                validateApkEntries(filePath);
            } catch (Throwable e) {
                // dir is the directory part taken after the external storage root. For example,
                // with root /sdcard and path /sdcard/a/b.apk, dir is "/a" and name is "b.apk". A path
                // outside that root gives its whole directory as dir.
                String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                int end = filePath.lastIndexOf("/");
                String dir = (filePath.startsWith(root) && end >= root.length()) ? filePath.substring(root.length(), end)
                        : filePath.substring(0, Math.max(end, 0));
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                reportBrokenApk(dir, name);
                XLog.d("miles", "doCheck " + filePath + " throws exception. \n" + e);
                return packageInfo;
            }

            try {
                // OutOfMemoryError is swallowed as well, so a huge or malformed archive yields
                // null instead of ending the process.
                packageInfo = packageManager.getPackageArchiveInfo(filePath, flags);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }

        return packageInfo;
    }

    /**
     * 检查zip条目大小，并读取AndroidManifest.xml和classes.dex，文件破损时抛出异常
     */
    public static void validateApkEntries(String fileName) throws IOException {
        // Walks the entries in zip order and stops early once both a manifest entry and a dex
        // entry have been read. If neither turns up, the method ends without throwing, so only
        // size anomalies and unreadable entries reject a file.
        ZipFile zipFile = null;
        boolean isZipSigned = false;
        boolean hasAndroidManifest = false;
        try {
            File file = new File(fileName);
            long maxLen = file.length();
            zipFile = new ZipFile(fileName);
            Enumeration zipFileEntries = zipFile.entries();
            while (zipFileEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                if (!entry.isDirectory()) {
                    // check 1 : check entry size
                    long compressedSize = entry.getCompressedSize();
                    long size = entry.getSize();
                    // A size of -1 means unknown. An entry is rejected when its compressed size
                    // exceeds the whole file, or its stated size is more than 1500 times its
                    // compressed size. Example: 1,000 compressed bytes with a size of 1,600,000
                    // throws, while 1,400,000 passes.
                    if (compressedSize < -1 || compressedSize > maxLen || size < -1 || size > 1500 * compressedSize) {
                        throw new RuntimeException("Invalid entry size!");
                    }
                    // check 2 : existence of AndroidManifest.xml
                    if (entry.getName() != null && entry.getName().contains("AndroidManifest.xml")) {
                        if (compressedSize == 0 || size == 0) {
                            throw new RuntimeException("Invalid AndroidManifest!");
                        }
                        // Reads only the first buffer, which is enough to make the zip layer
                        // decompress the start of the entry and throw if that part is corrupt.
                        readZipEntry(zipFile, entry, false);
                        hasAndroidManifest = true;
                    } else if (entry.getName() != null && entry.getName().contains("classes.dex")) {
                        readZipEntry(zipFile, entry, false);
                        // isZipSigned here only records that a classes.dex entry has been read.
                        isZipSigned = true;
                    }
                    if (isZipSigned && hasAndroidManifest) {
                        return;
                    }
                }
            }
        } finally {
            // The zip file is closed on every path, including the early return and any thrown
            // exception.
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * With full false, one read of up to 4096 bytes is done; with full true the whole entry is
     * read and discarded. Every caller here passes false.
     */
    private static void readZipEntry(ZipFile zipFile, ZipEntry zipEntry, boolean full) throws IOException {
        byte[] buf = new byte[4096];
        InputStream entryInputInputStream = null;
        try {
            entryInputInputStream = zipFile.getInputStream(zipEntry);
            if (full) {
                while (-1 != entryInputInputStream.read(buf))
                    ;
            } else {
                entryInputInputStream.read(buf);
            }
        } finally {
            if (entryInputInputStream != null) {
                entryInputInputStream.close();
            }
        }
    }

    /**
     * Builds the B1 to B7 parameter map, with the directory and file name first and then device
     * and build identifiers, and sends it as a "brokenApk" user action event.
     */
    public static void reportBrokenApk(String dir, String name) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("B1", dir);
        param.put("B2", name);
        // Sets up the guid gen
        param.put("B3", Global.getPhoneGuidAndGen());
        // Sets up the qua
        param.put("B4", Global.getQUA());

        // Sets up the phone model
        param.put("B5", DeviceInfo.getPhoneModel());
        // Sets up the phone os
        param.put("B6", DeviceInfo.getPhoneOs());

        // Sets up the osver
        param.put("B7", Build.VERSION.RELEASE);

        XLog.d("beacon", "beacon report >> brokenApk. " + param.toString());
        com.tencent.beacon.event.UserAction.onUserAction("brokenApk", true, -1, -1, param, true);
    }

    /**
     * Returns false for an empty or null path without touching the file system.
     */
    public static boolean fileExists(String desPath) {
        return TextUtils.isEmpty(desPath) ? false : new File(desPath).exists();
    }

    /**
     * 校验安装包安装成功的可能性。
     * @return res.first表示出现异常，res.second表示异常信息
     */
    public static Pair<Boolean, String> checkApkPackage(Context context, String apkPath) {
        // res starts as no problem with an empty message; only the argument check and the archive
        // check replace it.
        Pair<Boolean, String> res = Pair.create(false, "");
        String msg = "";
        try {
            // Context, path and file existence are checked in that order, so the message names the
            // first check that fails; this branch is counted under 1006 and returns true.
            if (context == null || TextUtils.isEmpty(apkPath) || !fileExists(apkPath)) {
                if (context == null) {
                    msg = "context == null";
                } else if (TextUtils.isEmpty(apkPath)) {
                    msg = "apkPath is empty";
                } else if (!fileExists(apkPath)) {
                    msg = "apk file not exist";
                }

                StatReporter.reportCount(1006, msg);
                res = Pair.create(true, msg);

            } else {
                PackageManager pm = context.getPackageManager();
                // A null package manager is counted, but res stays false, so the caller sees no
                // problem and an empty message.
                if (pm == null) {
                    StatReporter.reportCount(1006, "pm is null");
                } else {
                    PackageInfo packageInfo = ApkUtil.getPackageArchiveInfoSafe(pm, apkPath, 0);
                    // Example: a file that fails validateApkEntries makes
                    // getPackageArchiveInfoSafe return null, so the result is true with the
                    // message "PackageInfo is null".
                    boolean error = packageInfo == null || packageInfo.applicationInfo == null;
                    //checkPackageInfo的逻辑仍然可能存在一部分误判。为了减少误杀带来的风险，这部分APk信息校验失败的情况不做服务端数据打点。
                    if (error) {
                        msg = packageInfo == null ? "PackageInfo is null" : "PackageInfo.applicationInfo is null";
                    }
                    res = Pair.create(error, msg);
                }
            }
        } catch (Throwable ex) {
            // After an exception, res keeps whatever it held before, and the exception text goes
            // only to the counter, not into the returned message.
            StatReporter.reportCount(1006, "exception: " + ex.getMessage());
        }

        // The returned pair takes its flag from res and its text from msg.
        return Pair.create(res.first, msg);
    }

    /**
     * 反编译APK取出minSdkVersion
     */
    public static String getMinSdkVersion(String apkPath) {

        // Returns the value of the first minSdkVersion attribute found on any start tag, or an
        // empty string when the manifest has none or any step fails.
        String minSdkVersion = "";
        XmlResourceParser xmlParser = null;
        AssetManager assetManager = null;
        try {
            // AssetManager's constructor and addAssetPath are not public API, so reflection
            // creates the instance, adds the APK as an asset path and then opens its compiled
            // manifest.
            assetManager = (AssetManager) AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, apkPath);
            xmlParser = assetManager.openXmlResourceParser("AndroidManifest.xml");
            if (xmlParser != null) {
                boolean findSdkVersion = false;
                int eventType = xmlParser.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlResourceParser.START_TAG:
                        for (int i = 0; i != xmlParser.getAttributeCount(); ++i) {
                            // Attribute names are compared without a namespace. The break only
                            // leaves the attribute loop; the check below then leaves the token
                            // loop.
                            if (xmlParser.getAttributeName(i).equals("minSdkVersion")) {
                                findSdkVersion = true;
                                minSdkVersion = xmlParser.getAttributeValue(i);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    if (findSdkVersion) {
                        break;
                    }
                    eventType = xmlParser.nextToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xmlParser != null) {
                xmlParser.close();
            }
            if (assetManager != null) {
                // The parser and the asset manager are both closed, even after a failure.
                assetManager.close();
            }
        }
        return minSdkVersion;
    }

    public static List<String> getRecentTaskPackages(Context context) {
        // Asks for every recent task the system will return. The list keeps the system's order and
        // may hold a package more than once; tasks without a base intent component are skipped.
        ActivityManager tm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> tasks_infos = tm.getRecentTasks(Integer.MAX_VALUE, 0);
        List<String> recentTaskList = new ArrayList<String>();
        if (tasks_infos == null) {
            return recentTaskList;
        }
        for (int i = 0; i < tasks_infos.size(); i++) {
            ActivityManager.RecentTaskInfo aTaskInfo = tasks_infos.get(i);
            if (aTaskInfo.baseIntent != null && aTaskInfo.baseIntent.getComponent() != null) {
                recentTaskList.add(aTaskInfo.baseIntent.getComponent().getPackageName());
            }
        }
        return recentTaskList;
    }

    /**
     * Returns the leading part of the current list that differs from the saved one; a null or
     * empty saved list makes it copy the whole current list.
     */
    private static List<String> mergeRecentPackages(List<String> recentPackagesDB, List<String> recentPackagesMEM) {
        List<String> mergeRecentPackages = new ArrayList<String>();
        if (recentPackagesDB == null || recentPackagesDB.size() == 0) {
            mergeRecentPackages.addAll(recentPackagesMEM);
            return mergeRecentPackages;
        }

        // Each package maps to its position in the saved list; for repeated packages the last
        // position wins.
        Map<String, Integer> recentPackageMap = new HashMap<String, Integer>();
        for (int i = 0; i < recentPackagesDB.size(); i++) {
            recentPackageMap.put(recentPackagesDB.get(i), i);
        }
        int loc = -1;
        // Walks backwards over adjacent pairs of the current list, treating a tail whose packages
        // all appear in the saved list in the same relative order as unchanged; loc becomes the
        // last index of the changed front part. Example: saved [a,b,c] and current [d,a,b,c] stop
        // at i=1 because d is unknown, giving loc 0 and result [d]. Current [a,b,x] gives loc 2
        // and keeps all three.
        for (int i = recentPackagesMEM.size() - 1; i > 0; i--) {
            Integer ai1 = recentPackageMap.get(recentPackagesMEM.get(i));
            Integer ai2 = recentPackageMap.get(recentPackagesMEM.get(i - 1));
            if (ai1 == null) {
                loc = i;
                break;
            }
            if (ai2 == null || ai2 > ai1) {

                loc = i - 1;
                break;
            }
        }
        // loc stays -1 when the whole current list keeps the saved order or has fewer than two
        // entries, and the result is then empty. Example: saved [a,b,c] and current [b,a,c] give
        // [b], since b comes after a in the saved list.
        if (loc > -1) {
            for (int i = 0; i <= loc; i++) {
                mergeRecentPackages.add(recentPackagesMEM.get(i));
            }
        }
        return mergeRecentPackages;
    }

    public static String getDefaultInputMethodPackage() {
        String inputMethod = null;
        try {
            // The setting holds an input method id of the form package/service, for example
            // "com.example.ime/.ImeService", and the part before the slash is returned. A value
            // without a slash makes substring throw, and the catch logs it and returns the
            // unprocessed value; a null setting returns null.
            inputMethod = Settings.Secure.getString(AstApp.getInstance().getContentResolver(), DEFAULT_INPUT_METHOD_KEY);
            XLog.d("ApkUtil", "getDefaultInputmethodPackage. inputMethod before process : " + inputMethod);
            if (inputMethod != null) {
                if (inputMethod != null) {
                    inputMethod = inputMethod.substring(0, inputMethod.indexOf("/"));
                }

                XLog.d("ApkUtil", "getDefaultInputmethodPackage.inputMethod after process : " + inputMethod);
            }
        } catch (Throwable t) {
            XLog.e("ApkUtil", "getDefaultInputmethodPackage throws a exception.");
            t.printStackTrace();
        }
        return inputMethod;
    }

    public static List<String> getRecentPackagesWithHistory(Context context) {
        // The order matters: the merge compares against the snapshot saved by an earlier call, and
        // only afterwards is the current list stored as the new snapshot. When the table returns
        // null or an empty list, the full current list is returned.
        RecentTaskTable table = new RecentTaskTable(AstApp.getInstance());
        List<String> recentTaskListDB = table.getRecentTasks();
        List<String> recentTaskListMEM = getRecentTaskPackages(context);
        List<String> mergeRecentPackages = mergeRecentPackages(recentTaskListDB, recentTaskListMEM);
        table.saveRecentTasks(recentTaskListMEM);
        return mergeRecentPackages;
    }

    /**
     * getPackageSizeInfo is invoked by reflection. True only means the call did not throw; the
     * sizes themselves reach the observer through its callback.
     */
    public static boolean getPackageSize(Context context, String pkgName, IPackageStatsObserver o) {
        boolean bSuc = true;

        try {
            PackageManager manager = context.getPackageManager();
            Method getPackageSizeInfo = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(manager, pkgName, o);
        } catch (SecurityException e) {
            bSuc = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            bSuc = false;
            e.printStackTrace();
        } catch (Exception e) {
            bSuc = false;
            e.printStackTrace();
        }

        return bSuc;
    }

    public static int getInstallLocation(LocalApkInfo info) {
        boolean isSDCardApp = true;
        // Above API 7 the external-storage flag decides; on older systems the APK path is compared
        // with the external storage root. Returns 2 for external storage and 1 for internal
        // storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            isSDCardApp = (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            isSDCardApp = info.mLocalFilePath.startsWith(Environment.getExternalStorageDirectory().getPath());
        }
        if (isSDCardApp) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 获取流量
     */
    public static long getUidTraffic(int uid) {
        // Both counters start at -1, so a failed reflective call shows in the sum. Example: 3,000
        // bytes received and 1,000 sent give 4,000; if the class cannot be found, both stay -1 and
        // the result is -2.
        long receive = -1, send = -1;
        try {
            // The class and both method handles are looked up once and kept in the static fields
            // for later calls.
            if (trafficStatsClass == null)
                trafficStatsClass = Class.forName("android.net.TrafficStats");
            if (rxBytesMethod == null)
                rxBytesMethod = trafficStatsClass.getDeclaredMethod("getUidRxBytes", int.class);
            if (txBytesMethod == null)
                txBytesMethod = trafficStatsClass.getDeclaredMethod("getUidTxBytes", int.class);
            receive = (Long) rxBytesMethod.invoke(null, uid);
            send = (Long) txBytesMethod.invoke(null, uid);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send + receive;
    }

    /**
     * 取得已安装应用的流量
     */
    public static List<LocalAppTraffic> getInstalledAppsTraffic() {
        List<PackageInfo> pkgInfos = null;
        try {
            // Any failure while listing packages leaves the list null, and the method then returns
            // null rather than an empty list.
            pkgInfos = AstApp.getInstance().getPackageManager().getInstalledPackages(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        List<LocalAppTraffic> appTrafficInfos = null;
        if (pkgInfos != null) {
            appTrafficInfos = new ArrayList<LocalAppTraffic>();

            // Wall-clock time of the last boot. Example: a current time of 1,000,000 ms and
            // 400,000 ms since boot give 600,000.
            long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            for (PackageInfo info : pkgInfos) {
                // The per-uid counters run since boot, so with startTraffic 0 each record covers
                // the whole span from bootTime to endTime. Packages sharing a uid each get the
                // same total, and failed lookups, which sum to a negative value, are dropped by
                // the filter below.
                long traffic = ApkUtil.getUidTraffic(info.applicationInfo.uid);

                // 只保留流量大于0的应用
                if (traffic > 0) {
                    LocalAppTraffic appTrafficInfo = new LocalAppTraffic();
                    appTrafficInfo.packageName = info.packageName;
                    appTrafficInfo.versionCode = info.versionCode;
                    appTrafficInfo.uid = info.applicationInfo.uid;
                    appTrafficInfo.bootTime = bootTime;
                    appTrafficInfo.startTime = bootTime;
                    appTrafficInfo.startTraffic = 0;
                    appTrafficInfo.traffic = (traffic);
                    appTrafficInfo.endTime = System.currentTimeMillis();

                    appTrafficInfos.add(appTrafficInfo);
                }
            }
        }
        return appTrafficInfos;
    }

    public static long getAvailableExternalStorage()
    {
        // Returns 0 when external storage is not mounted.
        String status = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(status))
            return 0;
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path);
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Four blocks are held back from the free count. Example: a block size of 4,096 with 100
        // free blocks gives 4,096 × 96 = 393,216 bytes; with 3 free blocks the product is negative
        // and is clamped to 0.
        long availableSize = blockSize * (availableBlocks - 4);
        if (availableSize < 0)
            availableSize = 0;
        return availableSize;
    }

    /**
     * 获取应用灰度码
     */
    public static int getGrayCode(PackageManager pm, String packageName) {
        // Reads the grey code integer from the package's meta-data; it stays 0 when the package is
        // unknown, has no meta-data or lacks the key.
        int grayCode = 0;
        ApplicationInfo aInfo = null;
        try {
            aInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (aInfo != null) {
                if (aInfo.metaData != null) {
                    grayCode = aInfo.metaData.getInt("com.tencent.android.qqdownloader.GRAY_CODE");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return grayCode;
    }

    public static int getGrayCodeFromArchive(PackageManager pm, String packagePath) {
        // Reads the same key from an APK file's meta-data. The archive goes through
        // getPackageArchiveInfoSafe with GET_META_DATA, so a damaged file yields 0 and is reported
        // as broken.
        int grayCode = 0;
        if (!TextUtils.isEmpty(packagePath)) {
            PackageInfo pkgInfo = getPackageArchiveInfoSafe(pm, packagePath, PackageManager.GET_META_DATA);
            if (pkgInfo != null) {
                try {
                    if (pkgInfo.applicationInfo != null) {
                        if (pkgInfo.applicationInfo.metaData != null) {
                            grayCode = pkgInfo.applicationInfo.metaData.getInt("com.tencent.android.qqdownloader.GRAY_CODE");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return grayCode;
    }

    /**
     * 取得已安装软件列表，增加异常捕获
     */
    public static List<PackageInfo> getInstalledPackages(Context contxt) {
        // Never returns null: a failure from the package manager gives an empty list, though only
        // Exception is caught here.
        List<PackageInfo> pkgs = null;
        PackageManager pm = contxt.getPackageManager();
        try {
            pkgs = pm.getInstalledPackages(0);
        } catch (Exception e) {
            pkgs = new ArrayList<PackageInfo>();
        }

        return pkgs;
    }

    /**
     * Example: FLAG_SYSTEM set without FLAG_UPDATED_SYSTEM_APP gives true; a system app with an
     * installed update, which has both flags, gives false, as does any app without FLAG_SYSTEM.
     */
    public static boolean isPureSystemApp(int flags) {
        // 系统应用且没有更新
        boolean ret = ((flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0)
                && ((flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0);
        return ret;
    }


    /** Removes this app's launcher shortcut that has the given title. */
    public static void removeShortcutByName(Context context, String title) {
        // Delegates to removeDownloaderShortcut, so the shortcut removed is the one pointing at
        // that fixed package's splash activity, whatever the running app is.
        removeDownloaderShortcut(context, title);
    }

    /** Installed at {@code versionCode} or newer, or at that version with grey build {@code subVersionCode} or newer. */
    public static boolean isAppInstalled(String packageName, int versionCode, int subVersionCode) {
        // Example with installed version 5 and grey code 3: (4, any) gives true, (6, any) gives
        // false, (5, 3) gives true and (5, 4) gives false. An unknown package gives false.
        PackageInfo info = getPackageInfo(packageName, 0);
        if (info == null) {
            return false;
        }
        if (info.versionCode != versionCode) {
            return info.versionCode > versionCode;
        }
        return getGrayCode(AstApp.getAppContext().getPackageManager(), packageName) >= subVersionCode;
    }

    public static boolean isVersionInstalled(String packageName, int version) {
        // Same check as isPackageVersionAtLeast; the grey code is not consulted.
        return isPackageVersionAtLeast(packageName, version);
    }
}
