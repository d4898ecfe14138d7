/*
 * Writes an hprof heap dump of the running process into the log directory and returns true on
 * success. Any Throwable is printed and logged, and the method returns false.
 */
package com.tencent.assistant.utils;

import android.os.Debug;

public class HeapDumpUtil {
	public static boolean dumpHeap() {
		boolean result = false;
		try {
			String DUMP_DIR = FileUtil.getLogDir();
			// The name has no varying part, so every call writes to the same path.
			String HEAP_DUMP_FILE = DUMP_DIR + "/" + "heap_dump_" + ".hprof";

			XLog.d("HeapDump", "dump begin............" + HEAP_DUMP_FILE);
			Debug.dumpHprofData(HEAP_DUMP_FILE);
			result = true;
			XLog.d("HeapDump", "dump sucess............" + HEAP_DUMP_FILE);
		} catch (Throwable e) {
			e.printStackTrace();
			XLog.d("HeapDump", "dump fail............" + e);
		}

		return result;
	}

}
