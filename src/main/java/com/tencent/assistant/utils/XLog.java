/*
 * Logging helpers for the app. The level methods pass through to android.util.Log only when
 * Global.isDev() is true, and their one-argument forms use the tag assistant. writeToFile writes a
 * timestamped line into the app log directory, either appending or replacing the file. fLog builds
 * a block with a process and thread prefix, an optional stack and logcat output, and sends it to a
 * file, all only in dev builds. logException routes a stack trace through fLog, and getJceString
 * renders a JceStruct as text.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class XLog {
    public static final boolean LOG_FILE = false;
    public static Context context;

    static {
        // Set when the class loads, so it holds whatever AstApp.self() returns at that moment.
        context = AstApp.self();
    }

    public static void v(String tag, String msg) {
        if (Global.isDev()) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (Global.isDev()) {
            Log.v(tag, msg, tr);
        }
    }

    public static void v(String msg) {
        v("assistant", msg);
    }

    public static void d(String tag, String msg) {
        if (Global.isDev()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (Global.isDev()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void d(String msg) {
        d("assistant", msg);
    }

    public static void i(String tag, String msg) {
        if (Global.isDev()) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (Global.isDev()) {
            Log.i(tag, msg, tr);
        }
    }

    public static void i(String msg) {
        i("assistant", msg);
    }

    public static void w(String tag, String msg) {
        if (Global.isDev()) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (Global.isDev()) {
            Log.w(tag, msg, tr);
        }
    }

    public static void w(String msg) {
        w("assistant", msg);
    }

    public static void e(String tag, String msg) {
        if (Global.isDev()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (Global.isDev()) {
            Log.e(tag, msg, tr);
        }
    }

    public static void e(String msg) {
        e("assistant", msg);
    }

    public static void appendToFile(String content, String fileName, boolean append) {
        writeToFile(content, fileName, append);
    }

    public static void f(String content, String fileName, boolean append) {
        writeToFile(content, fileName, append);
    }

    /**
     * This form passes false, so the file is replaced and holds only the new line.
     */
    public static void appendToFile(String content, String fileName) {
        writeToFile(content, fileName, false);
    }

    /**
     * Unlike fLog, this is not gated by Global.isDev(). Each line is the formatted current time, a
     * space, the content and CRLF. Any failure is printed and swallowed, and the writer is closed
     * in finally.
     */
    public static void writeToFile(String content, String fileName, boolean append) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(FileUtil.getLogDir() + "/" + fileName, append));
            bufferedWriter.write(DateUtils.formatNow() + " " + content + "\r\n");
            bufferedWriter.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    public static void printCallTraces(String tag) {
        if (Global.isDev()) {
            // Takes the current thread's entry from the map of all threads' stacks. The frames are
            // logged at verbose level between two marker lines.
            StackTraceElement[] stackTraceElementArr = (StackTraceElement[]) Thread.getAllStackTraces().get(Thread.currentThread());
            v(tag, "======================start============================");
            for (StackTraceElement element : stackTraceElementArr) {
                v(tag, element.toString());
            }
            v(tag, "=======================end============================");
        }
    }

    public static void fLog(String tag, String msg, String fileName) {
        fLog(tag, msg, fileName, true, true, false);
    }

    public static void fLog(String tag, String msg, boolean logAll) {
        fLog(tag, msg, null, true, true, logAll);
    }

    public static void fLog(String tag, String msg, String fileName, boolean withStack, boolean logMsg) {
        fLog(tag, msg, fileName, withStack, logMsg, false);
    }

    public static void fLog(String tag, String msg, String fileName, boolean withStack, boolean logMsg, boolean logAll) {
        // Everything below, including the file write, happens only in dev builds.
        if (Global.isDev()) {
            boolean foundXLog = false;
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            // Every line of the block starts with this prefix: tag, time, process id with its
            // process tag, thread name and thread id.
            String prefix = tag + " " + DateUtils.formatNowSafe() + " " + android.os.Process.myPid() + "(" + AstApp.self().getProcessTag() + ")/" + Thread.currentThread().getName() + "," + Thread.currentThread().getId() + " ";
            stringBuilder.append(prefix).append(" -------->start<--------.\n");
            stringBuilder.append(prefix).append("msg:").append(msg).append("\n");
            if (logMsg) {
                // logMsg sends one short line to logcat, with the whole prefix used as the tag.
                d(prefix, prefix + " msg:" + msg);
            }
            if (withStack) {
                stringBuilder.append(prefix).append(" info stack:\n");
                // only frames after the first XLog frame are written
                for (StackTraceElement stackTraceElement : stackTrace) {
                    String frame = stackTraceElement.toString();
                    // Once the first XLog frame is seen, every later frame is written, so frames
                    // from the overloads that delegated here appear as well.
                    if (foundXLog) {
                        stringBuilder.append(prefix).append(" ").append(frame).append("\n");
                    }
                    if (!foundXLog && frame.contains("XLog")) {
                        foundXLog = true;
                    }
                }
            }
            stringBuilder.append(prefix).append(" -------->end<--------.\n\n");
            // logAll sends the whole block to logcat at debug level. A null or empty fileName
            // skips the file, and the file is always opened in append mode.
            if (logAll) {
                d(prefix, stringBuilder.toString());
            }
            if (!TextUtils.isEmpty(fileName)) {
                appendToFile(stringBuilder.toString(), fileName, true);
            }
        }
    }

    /**
     * Prints the stack trace into a string and passes it to fLog with a fixed tag and file name,
     * stack on and the short logcat line off. The output therefore goes only to the file, and only
     * in dev builds.
     */
    public static void logException(Throwable throwable) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            fLog("p.com.qq.connect", "exception INFO: " + stringWriter.toString(), "dalex.txt", true, false);
        } catch (Exception ignored) {
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException closeException) {
                    throwable.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }
    }

    public static String getJceString(JceStruct jceStruct) {
        // A null struct gives null. Otherwise display writes into the builder with 10 as its
        // second argument, and the text is returned.
        if (jceStruct == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        jceStruct.display(stringBuilder, 10);
        return stringBuilder.toString();
    }
}
