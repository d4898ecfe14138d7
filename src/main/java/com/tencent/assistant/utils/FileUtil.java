package com.tencent.assistant.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's folders (on the card when it is writable, else in the app's own storage) and small file jobs:
 * read, write, copy, delete, scan.
 */
public class FileUtil {

    private static final String ROOT = "/tencent/tassistant";

    public static boolean isSDCardExistAndCanWrite() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /** The app's folder plus {@code sub} (null for none), made if missing. */
    public static String getCommonPath(String sub) {
        String base = isSDCardExistAndCanWrite() ? Environment.getExternalStorageDirectory().getPath() + ROOT
                : AstApp.getAppContext().getFilesDir().getAbsolutePath();
        return mkdirs(sub == null ? base : base + sub);
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String getFilesDir() {
        return AstApp.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String getAPKDir() {
        return getCommonPath("/apk");
    }

    public static String getAPKTmpCacheDir() {
        return getCommonPath("/apk/.cache");
    }

    /** The folder ApkStorageSelector chose for downloaded APK files. */
    public static String getDynamicAPKDir() {
        return ApkStorageSelector.getApkDir();
    }

    public static String getDynamicVideoDir() {
        return ApkStorageSelector.getVideoDir();
    }

    public static String getCacheDir() {
        return getCommonPath("/cache");
    }

    public static String getGifDir() {
        return getCommonPath("/gif");
    }

    public static String getLogDir() {
        return getCommonPath("/log");
    }

    public static String getTmpRootDir() {
        return getCommonPath("/tmp");
    }

    /** Plug-ins are loaded from the app's own storage, never from the card. */
    public static String getPluginDir() {
        return mkdirs(getFilesDir() + "/plugin");
    }

    public static String getWebViewCacheDir() {
        return mkdirs(AstApp.getAppContext().getCacheDir().getAbsolutePath() + "/webview");
    }

    public static String getWifiDir(String fileName) {
        return getCommonPath("/wifi") + File.separator + fileName;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The path itself when free, else the first "name(n).ext" not yet taken. */
    public static String getUnusedFilePath(String path) {
        if (!isFileExists(path)) {
            return path;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        int dot = path.lastIndexOf('.');
        String stem = dot > slash ? path.substring(0, dot) : path;
        String ext = dot > slash ? path.substring(dot) : "";
        for (int n = 1; ; n++) {
            String candidate = stem + "(" + n + ")" + ext;
            if (!isFileExists(candidate)) {
                return candidate;
            }
        }
    }

    /**
     * Where a file already fetched from {@code url} lies: {@code path} itself, or the URL's file name in
     * {@code path} as a folder, when it has {@code size} bytes (any size when size is not positive); else null.
     */
    public static String remoteFileIsExit(String url, String path, long size) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.isDirectory() && !TextUtils.isEmpty(url)) {
            file = new File(file, url.substring(url.lastIndexOf('/') + 1));
        }
        return file.isFile() && (size <= 0 || file.length() == size) ? file.getAbsolutePath() : null;
    }

    /** The whole file as text, or null when it cannot be read. */
    public static String read(String path) {
        try {
            return new String(readBytes(new File(path)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copyStream(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies the file into {@code out}; false when it is missing or cannot be read. */
    public static boolean readFile(String path, OutputStream out) {
        if (!isFileExists(path)) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                copyStream(in, out);
                return true;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** "key=value" lines; empty for a missing file. */
    public static Map<String, String> readConfigFile(String path) {
        Map<String, String> map = new HashMap<String, String>();
        if (!isFileExists(path)) {
            return map;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            XLog.e("FileUtil", "readConfigFile " + path + ": " + e);
        }
        return map;
    }

    public static Map<String, String> readConfigFile(File file) {
        return readConfigFile(file.getAbsolutePath());
    }

    public static boolean write2File(byte[] data, String path) {
        if (data == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
                return true;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean write(String path, String text) {
        try {
            return text != null && write2File(text.getBytes("UTF-8"), path);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes a file in the app's own files folder, with the given Context.MODE_* flags. */
    @SuppressWarnings("deprecation")
    public static boolean writeToAppData(String name, String text, int mode) {
        try {
            OutputStream out = AstApp.getAppContext().openFileOutput(name, mode);
            try {
                out.write(text.getBytes("UTF-8"));
                return true;
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Old world-readable modes are refused on newer systems.
            return false;
        }
    }

    public static boolean copy(String src, String dst) {
        try {
            return write2File(readBytes(new File(src)), dst);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFileOrDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteTree(new File(path));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Paths of the files under {@code dir}, at any depth, whose extension is one of {@code extensions}. */
    public static List<String> scanFile(String dir, List<String> extensions) {
        List<String> result = new ArrayList<String>();
        scan(new File(dir), extensions, result);
        return result;
    }

    private static void scan(File dir, List<String> extensions, List<String> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, extensions, result);
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1))) {
                    result.add(file.getAbsolutePath());
                }
            }
        }
    }

    /** Unpacks the native libraries (lib/.../*.so) of an APK or plug-in file into {@code libDir}. */
    public static boolean extractSoToFilePath(String apkPath, String libDir) {
        try {
            ZipFile zip = new ZipFile(apkPath);
            try {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (name.startsWith("lib/") && name.endsWith(".so") && !name.contains("..")) {
                        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                        InputStream in = zip.getInputStream(entry);
                        try {
                            copyStream(in, out);
                        } finally {
                            in.close();
                        }
                        if (!write2File(out.toByteArray(), libDir + File.separator + name.substring(name.lastIndexOf('/') + 1))) {
                            return false;
                        }
                    }
                }
                return true;
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** After a download failed for lack of space (-12), picks the storage again. */
    public static void tryRefreshPath(int resultCode) {
        if (resultCode == -12) {
            ApkStorageSelector.refreshPathAsync();
        }
    }
}
