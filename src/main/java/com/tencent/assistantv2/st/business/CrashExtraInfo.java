package com.tencent.assistantv2.st.business;

import com.tencent.assistant.utils.StorageSizeFormatter;

/**
 * The memory state a crash report carries: heap in use, heap limit and free heap of this process.
 */
final class CrashExtraInfo {

    private CrashExtraInfo() {
    }

    static String getSummary() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return "heap:" + StorageSizeFormatter.formatSize(used) + "/" + StorageSizeFormatter.formatSize(runtime.maxMemory())
                + ",free:" + StorageSizeFormatter.formatSize(runtime.freeMemory());
    }
}
