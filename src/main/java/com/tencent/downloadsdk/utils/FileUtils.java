package com.tencent.downloadsdk.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the download SDK.
 */
public class FileUtils {

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Whether the storage holding path (or its nearest existing parent) has room for length more
     * bytes.
     */
    public static boolean hasEnoughSpace(String path, long length) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        try {
            return new StatFs(file.getPath()).getAvailableBytes() > length;
        } catch (IllegalArgumentException e) {
            return file.getUsableSpace() > length;
        }
    }
}
