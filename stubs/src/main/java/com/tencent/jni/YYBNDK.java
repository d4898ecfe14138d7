package com.tencent.jni;

import android.system.Os;
import android.system.StructStat;

import java.io.File;

/**
 * Stand-in for the app's native file helper: link target, permission bits and owner of a file,
 * read in Java through android.system.Os.
 */
public class YYBNDK {

    /** The path with every symbolic link resolved, or null when it cannot be resolved. */
    public String getRealLinkFile(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The permission bits written as their octal digits read in decimal, e.g. 4755 for a set-uid
     * rwxr-xr-x file; -1 when the file cannot be read.
     */
    public int getFilePermission(String path) {
        try {
            StructStat st = Os.stat(path);
            return Integer.parseInt(Integer.toOctalString(st.st_mode & 07777));
        } catch (Exception e) {
            return -1;
        }
    }

    /** The owner's uid, or -1 when the file cannot be read. */
    public int getUid(String path) {
        try {
            return Os.stat(path).st_uid;
        } catch (Exception e) {
            return -1;
        }
    }
}
