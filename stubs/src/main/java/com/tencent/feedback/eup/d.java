package com.tencent.feedback.eup;

/**
 * Stand-in for the crash-report SDK's strategy, under the name its caller uses: whether reports
 * are uploaded at once (a), whether the log is stored (d) and where records are kept (b).
 */
public class d {
    boolean uploadNow = true;
    boolean storeLog;
    String recordDir;

    public void a(boolean upload) {
        uploadNow = upload;
    }

    public void d(boolean store) {
        storeLog = store;
    }

    public void b(String dir) {
        recordDir = dir;
    }
}
