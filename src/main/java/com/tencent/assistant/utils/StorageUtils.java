/*
 * Reports external storage state and sizes. The two state checks read Environment's state string.
 * The size methods sum StatFs figures over the mount points that getExternalMountPoints finds by
 * running the mount command and filtering its output. That list leaves out the primary external
 * storage path, so the sizes cover only the other FAT mounts under the same top-level directory,
 * and both are 0 when none are found.
 */
package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        // A read-only mount counts as mounted here but not as writable below, where only the state
        // mounted passes.
        if (externalStorageState != null && ("mounted".equals(externalStorageState) || "mounted_ro".equals(externalStorageState))) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageWritable() {
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState == null || !"mounted".equals(externalStorageState)) {
            return false;
        }
        return true;
    }

    /**
     * A mount point that StatFs rejects is skipped after its stack trace is printed, so the sum
     * covers the rest; an empty list gives 0.
     */
    public static long getAvailableExternalSpace() {
        long total = 0;
        List<String> externalMountPoints = getExternalMountPoints();
        int i = 0;
        while (i < externalMountPoints.size()) {
            try {
                StatFs statFs = new StatFs(externalMountPoints.get(i));
                long blockSize = (long) statFs.getBlockSize();
                // Both factors are widened to long before multiplying: 1,000,000 blocks of 4,096
                // bytes is 4,096,000,000, past the int limit.
                total += ((long) statFs.getAvailableBlocks()) * blockSize;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            i++;
        }
        return total;
    }

    /**
     * Same loop as getAvailableExternalSpace, but it counts all blocks instead of the available
     * ones.
     */
    public static long getTotalExternalSpace() {
        long total = 0;
        List<String> externalMountPoints = getExternalMountPoints();
        int i = 0;
        while (i < externalMountPoints.size()) {
            try {
                StatFs statFs = new StatFs(externalMountPoints.get(i));
                long blockSize = (long) statFs.getBlockSize();
                total += ((long) statFs.getBlockCount()) * blockSize;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            i++;
        }
        return total;
    }

    /**
     * Lines are not de-duplicated, so a mount point listed twice is returned twice. If exec or a
     * read fails, the list holds what was read so far, possibly nothing.
     */
    public static List<String> getExternalMountPoints() {
        Runtime runtime = Runtime.getRuntime();
        List<String> arrayList = new ArrayList<>();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] split = Environment.getExternalStorageDirectory().getParent().split("/");
        // parent is the first path segment. For a storage directory /storage/emulated/0, the
        // parent /storage/emulated splits into "", "storage", "emulated", giving /storage. A
        // parent of / splits into no parts, so / itself is used.
        String parent = (split == null || split.length <= 1) ? Environment.getExternalStorageDirectory().getParent() : "/" + split[1];
        Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            process = runtime.exec("mount");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String readLine;
            // The substring tests match anywhere in a line, so vfat also passes the fat test.
            while ((readLine = bufferedReader.readLine()) != null) {
                // only FAT mounts that are not secure/asec containers
                if (!readLine.contains("secure") && !readLine.contains("asec") && readLine.contains("fat")) {
                    String[] columns = readLine.split(" ");
                    // columns[1] is the mount point in mount's device, mount point, type layout.
                    // For example, "/dev/block/x /storage/sdcard1 vfat rw" yields
                    // /storage/sdcard1, which contains /storage.
                    if (columns != null && columns.length > 1 && !absolutePath.equals(columns[1]) && columns[1].contains(parent)) {
                        arrayList.add(columns[1]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The readers are closed before the raw stream, then the process's other two streams
            // are closed and destroy ends the mount process. Each failed close is printed and does
            // not stop the rest.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        return arrayList;
    }

    // The names the web bridge uses for the calls above.

    public static List<String> getExtraStorageList() {
        return getExternalMountPoints();
    }

    public static long getExtraAvailableBytes() {
        return getAvailableExternalSpace();
    }

    public static long getExtraTotalBytes() {
        return getTotalExternalSpace();
    }

    public static boolean isSDCardAvailable() {
        return isExternalStorageWritable();
    }
}
