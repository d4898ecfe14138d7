/*
 * Drives Android package install and uninstall from inside the app through several routes: a plain
 * `pm` process, a `su` shell fed commands on stdin, the RootManager temp-root command path, and
 * the system installer or uninstaller activities. The root install and uninstall methods choose
 * between temp root and `su` by a flag, and silent uninstall tries temp root first and then `su`.
 * Before `pm` runs, the APK and its three ancestor directories are chmodded. Root detection stores
 * its outcome in SettingsManager and RootManager, and the uninstall fallback reads it back.
 * Pre-install checks compare signatures, the minimum SDK level and free storage, each returning a
 * pass flag with a reason. A static RequestQueue, drained by a daemon thread started at class
 * load, chmods paths before the system installer is opened.
 */
package com.tencent.assistant.utils.installuninstall;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.business.AppInstallStManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

public class InstallUninstallUtil {
    /**
     * Flag value that selects the RootManager temp-root branch in installApkAsRoot and
     * uninstallApkAsRoot; any other value makes them start a fresh su shell.
     */
    private static final int tmpRoot = 2;
    /**
     * One queue shared by every caller: startSystemInstall adds APK paths to it, and chmodThread
     * takes them off it.
     */
    private static RequestQueue requestQueue = new RequestQueue();
    /**
     * Runs RequestQueue.run, an endless take-and-chmod loop over the shared queue.
     */
    private static Thread chmodThread = new Thread(requestQueue, "chmod-thread");

    static {
        // A daemon thread, so its endless loop does not keep the process alive; starting it in the
        // static initializer means the queue is served as soon as the class loads.
        chmodThread.setDaemon(true);    //设置为守护线程
        chmodThread.start();
    }

    /**
     * 探测当前手机是否已经root
     * @return
     */
    public static boolean isDeviceRooted() {
        // Runs `id` inside a su shell and reports root only if the captured output contains uid=0;
        // a missing su, a timeout or any exception leaves the result false, and the result is
        // saved to settings in every case.
        boolean isRooted = false;
        Process process = null;
        try {
            String my_command = "id";
            // If su cannot be started, builder.start throws IOException, which the catch below
            // turns into a false result.
            ProcessBuilder builder = new ProcessBuilder("su");
            builder.redirectErrorStream(false);
            process = builder.start();
            final DataOutputStream os = new DataOutputStream(process.getOutputStream());
            final BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), "UTF-8"));
            if (reader != null && os != null) {
                os.flush();
                os.writeBytes(my_command + "\n");
                os.flush();
                // Sending exit ends the shell after `id`, so the process can finish and
                // ProcessWaiter can return.
                os.writeBytes("exit" + "\n");
                os.flush();

                // 等待进程结束，超时则抛出异常
                final Process finalProcess = process;
                // ProcessWaiter waits on its own thread, and join caps the wait at 45 seconds; a
                // still-null result afterwards is turned into TimeoutException so the catch skips
                // the output check.
                ProcessWaiter watch = new ProcessWaiter(finalProcess);
                watch.start();
                watch.join(45000);
                if (watch.result == null) {
                    throw new TimeoutException();
                }

                // Closing stdin sends the shell EOF before stdout is read.
                os.close();//flush数据，防止出错
                char[] tmpBuffer = new char[1024];
                // Only this single read of at most 1024 chars is examined.
                int readCount = reader.read(tmpBuffer);
                String resultStr = null;
                if (readCount != -1) {
                    //有读到输出流的数据
                    resultStr = new StringBuilder().append(tmpBuffer, 0, readCount).toString();
                } else {
                    //没有读到输出流数据,读一下错误流数据
                    byte[] output = new byte[1024];
                    // When stdout is already at EOF, stderr is read instead, so a message the
                    // shell writes there is still inspected.
                    int len = process.getErrorStream().read(output);
                    resultStr = new String(output, 0, len);
                }
                // For example, "uid=0(root) gid=0(root)" sets true and calls savePermRoot, while
                // "uid=10123(u0_a123)" stays false.
                if (!TextUtils.isEmpty(resultStr) && resultStr.contains("uid=0")) {
                    isRooted = true;
                    RootManager.getInstance().savePermRoot();
                } else {
                    isRooted = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying in finally ends the su process even after a timeout or an exception.
            if (process != null) {
                process.destroy();
            }
        }
        // This runs after the try, so the false from a failure path is persisted as well.
        SettingsManager.getInstance().setPermanentRootAvailable(isRooted);
        return isRooted;
    }

    /**
     * 安装apk
     * @return
     */
    public static InstallResult install(String filePath) {
        return runPackageCommand(filePath, true);
    }

    /**
     * 卸载apk
     * @param pkgName
     * @return
     */
    public static InstallResult uninstall(String pkgName) {
        return runPackageCommand(pkgName, false);
    }


    /**
     * Runs `pm install -r <path>` or `pm uninstall <pkg>` as a child of the app process without
     * su; success is set only when the last stdout line equals "Success", ignoring case.
     */
    private static InstallResult runPackageCommand(String arg, boolean isInstall) {
        Process process = null;
        BufferedReader stdout = null;
        BufferedReader stderr = null;
        StringBuilder command = new StringBuilder();
        InstallResult result = new InstallResult();
        // Starts as failure, so an exception or output that matches no branch returns success
        // false with output possibly null.
        result.success = false;
        if (isInstall) {
            command.append("pm install ");
            // The -r flag lets pm replace a package that is already installed.
            command.append("-r ");
        } else {
            command.append("pm uninstall ");
        }
        command.append(arg);

        try {
            if (isInstall) {
                //安装前先为apk文件及其上级目录赋权
                chmodPathTree(arg);
            }
            process = Runtime.getRuntime().exec(command.toString());

            // retrieve stdout and stderr output for analysis
            String line = null;
            String failureLine = null;
            String outputLine = null;
            stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
            stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Each loop keeps only the last line of its stream; stderr is read to EOF first, then
            // stdout.
            while ((line = stderr.readLine()) != null) {
                failureLine = line;
            }
            while ((line = stdout.readLine()) != null) {
                outputLine = line;
            }
            // Three cases: stderr mentions "pkg" with no stdout and exit code 9 gives a failure
            // carrying the stderr line; a last stdout line of "Success" gives success, with output
            // set to the last stderr line, which may be null; otherwise any stderr line becomes
            // the failure output.
            if (failureLine != null && failureLine.contains("pkg") && outputLine == null
                    && process.exitValue() == 9) {
                result.output = failureLine;
            } else if (outputLine != null && "Success".equalsIgnoreCase(outputLine)) {
                result.output = failureLine;
                result.success = true;
            } else if (failureLine != null) {
                result.output = failureLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Writes four chmod commands to one `sh` process and waits for it to exit. For
     * /data/local/tmp/a.apk it runs 644 on the file and 755 on /data/local/tmp, /data/local and
     * /data. A path with too few ancestors gives a null parent, and new File(null) throws
     * NullPointerException; only IOException and InterruptedException are caught here, so it
     * propagates to runPackageCommand's catch.
     */
    private static void chmodPathTree(String apkPath) {
        File apkFile = new File(apkPath);
        // shellQuote keeps a path with spaces or quotes as a single shell argument.
        String fullPathCmd = "chmod 644 " + shellQuote(apkFile.getAbsolutePath()) + "\n";
        Process chmodApkProcess = null;
        try {
            // A shell runs the commands written to it; a chmod process would ignore its input.
            chmodApkProcess = Runtime.getRuntime().exec("sh");
            final DataOutputStream os = new DataOutputStream(chmodApkProcess.getOutputStream());
            if (os != null) {
                os.writeBytes(fullPathCmd);
                //假如路径是/data/local/tmp/xxx.apk,需要将/data/local/tmp、/data/local和/data都赋权
                String dirPathCmd = apkFile.getParent();
                String parentDirPath = new File(dirPathCmd).getParent();
                String grandparentDirPath = new File(parentDirPath).getParent();
                String chmodDirPathCmd = "chmod 755 " + shellQuote(dirPathCmd) + "\n";
                os.writeBytes(chmodDirPathCmd);
                os.flush();
                //parentDir是/data/local, 需要将/data/local赋权
                String chmodParentDirCmd = "chmod 755 " + shellQuote(parentDirPath) + "\n";
                os.writeBytes(chmodParentDirCmd);
                os.flush();
                //parentDir是/data, 需要将/data赋权
                String chmodGrandparentDirCmd = "chmod 755 " + shellQuote(grandparentDirPath) + "\n";
                os.writeBytes(chmodGrandparentDirCmd);
                os.flush();
                // Closing stdin gives the shell EOF, so it exits after the last chmod and waitFor
                // can return.
                os.close();
            }
            chmodApkProcess.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (chmodApkProcess != null) {
                chmodApkProcess.destroy();
            }
        }
    }

    /**
     * 使用linux命令安装apk
     * @param pkgName
     * @param apkType
     * @param flag 为2时使用临时root安装，否则使用su安装
     * @param filePath
     * @return
     */
    public static InstallResult installApkAsRoot(String pkgName, int apkType, int flag, final String filePath) {
        // Installs with `pm install -r` under root. With flag equal to tmpRoot, every command goes
        // through RootManager one call at a time; otherwise every command is written to a single
        // su shell. success comes from finding "success" in the command output. rootFailure is set
        // only by a positive temp-root exit code. output holds the command text or an error tagged
        // with the step reached.
        InstallResult result = new InstallResult();
        // 运行安装命令，设置运行库路径为系统库目录
        final String installCommand = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r " + shellQuote(filePath) + "\n";
        XLog.d("million", "root install[" + flag + "] " + filePath);
        // 假如是临时root下的安装
        if (flag == tmpRoot) {
            //用来记录进行到哪一步了
            int exceptionEndPos = 0;
            if (Global.isDev()) {
                XLog.writeToFile(installCommand, "temp_root", true);
            }
            boolean installSuccess = false;
            try {
                File apkFile = new File(filePath);
                //假如路径是/data/local/tmp/xxx.apk,需要将/data/local/tmp、/data/local和/data都赋权
                String chmodApkPath = apkFile.getAbsolutePath();
                String dirPathCmd = apkFile.getParent();
                String parentDirPath = new File(dirPathCmd).getParent();
                String grandparentDirPath = new File(parentDirPath).getParent();
                String chmodCmd1 = "chmod 644 " + shellQuote(chmodApkPath) + "\n";
                exceptionEndPos = 1;
                RootManager.getInstance().executeCommand(chmodCmd1);
                exceptionEndPos = 2;
                String chmodCmd2 = "chmod 755 " + shellQuote(dirPathCmd) + "\n";
                exceptionEndPos = 3;
                RootManager.getInstance().executeCommand(chmodCmd2);
                exceptionEndPos = 4;
                String chmodCmd3 = "chmod 755 " + shellQuote(parentDirPath) + "\n";
                exceptionEndPos = 5;
                RootManager.getInstance().executeCommand(chmodCmd3);
                exceptionEndPos = 6;
                String chmodCmd4 = "chmod 755 " + shellQuote(grandparentDirPath) + "\n";
                exceptionEndPos = 7;
                RootManager.getInstance().executeCommand(chmodCmd4);
                exceptionEndPos = 8;
                // The pair holds an exit code and output text. Code 0 means success is decided by
                // a case-insensitive "success" in the text. A positive code is a failure flagged
                // as rootFailure. A negative code leaves success false without rootFailure.
                Pair<Integer, String> executeResult = RootManager.getInstance().executeCommandWithResult(installCommand);
                String errorString = executeResult.second;
                exceptionEndPos = 9;
                if (executeResult.first == 0) {
                    // 命令执行成功，根据输出判断是否安装成功
                    if (!TextUtils.isEmpty(errorString) && errorString.toLowerCase().contains("success")) {
                        installSuccess = true;
                    } else {
                        installSuccess = false;
                    }
                } else if (executeResult.first > 0) {
                    installSuccess = false;
                    result.rootFailure = true;
                }
                result.success = installSuccess;
                // Output is only overwritten when there is text, so an empty result leaves output
                // null.
                if (!TextUtils.isEmpty(errorString)) {
                    result.output = errorString;
                }
            } catch (Exception e) {
                result.output = "temp root install fail:" + String.valueOf(exceptionEndPos) + ":" + e.getMessage();
            }
            String output = installCommand + installCommand + " result : " + result.output;
            if (Global.isDev()) {
                XLog.writeToFile(output, "temp_root", true);
            }
        } else {
            int exceptionEndPos = 0;
            // The su branch. If su cannot start, it returns at once with output "0" and success
            // false, which callers can tell apart from the "<step>:<message>" exception outputs.
            Process process = startSuShell();
            if (process == null) {
                result.output = "0";
                return result;
            }
            boolean installSuccess = false;
            try {
                final DataOutputStream os = new DataOutputStream(process.getOutputStream());
                final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        "UTF-8"));
                if (reader != null && os != null) {
                    File apkFile = new File(filePath);
                    //为apk及其所在目录赋权
                    String dirPathCmd = apkFile.getParent();
                    String parentDirPath = new File(dirPathCmd).getParent();
                    String grandparentDirPath = new File(parentDirPath).getParent();
                    String fullPathCmd = "chmod 644 " + shellQuote(apkFile.getAbsolutePath()) + "\n";
                    exceptionEndPos = 1;
                    // The chmods and the install all go to the same shell in order, so pm runs
                    // only after the permissions are set.
                    os.write(fullPathCmd.getBytes());
                    exceptionEndPos = 2;
                    os.flush();
                    String chmodDirPathCmd = "chmod 755 " + shellQuote(dirPathCmd) + "\n";
                    exceptionEndPos = 3;
                    os.writeBytes(chmodDirPathCmd);
                    exceptionEndPos = 4;
                    os.flush();
                    // parentDir是/data/local,
                    // 需要将/data/local赋权
                    String chmodParentDirCmd = "chmod 755 " + shellQuote(parentDirPath) + "\n";
                    exceptionEndPos = 5;
                    os.writeBytes(chmodParentDirCmd);
                    exceptionEndPos = 6;
                    os.flush();
                    // parentDir是/data,
                    // 需要将/data赋权
                    String chmodGrandparentDirCmd = "chmod 755 " + shellQuote(grandparentDirPath) + "\n";
                    exceptionEndPos = 7;
                    os.writeBytes(chmodGrandparentDirCmd);
                    exceptionEndPos = 8;
                    os.flush();
                    exceptionEndPos = 9;
                    os.write(installCommand.getBytes());
                    exceptionEndPos = 10;
                    os.flush();
                    exceptionEndPos = 11;
                    // Closing stdin sends EOF, so the shell runs the queued commands and then ends
                    // its output.
                    os.close();
                    char[] tmpBuffer = new char[1024];
                    exceptionEndPos = 12;
                    // Only the first chunk of up to 1024 chars is checked. Lower-casing it lets
                    // pm's "Success" match "success".
                    int readCount = reader.read(tmpBuffer);
                    StringBuilder errorBuilder = new StringBuilder();
                    String errorString = "";
                    if (readCount != -1) {
                        //有读到输出流的数据
                        exceptionEndPos = 13;
                        errorString = errorBuilder.append(tmpBuffer, 0, readCount).toString();
                    } else {
                        //没有读到输出流数据,读一下错误流数据
                        byte[] output = new byte[1024];
                        exceptionEndPos = 13;
                        int len = process.getErrorStream().read(output);
                        exceptionEndPos = 14;
                        errorString = new String(output, 0, len);
                    }
                    if (!TextUtils.isEmpty(errorString) && errorString.toLowerCase().contains("success")) {
                        installSuccess = true;
                    } else {
                        installSuccess = false;
                    }
                    if (!TextUtils.isEmpty(errorString)) {
                        result.output = errorString;
                    }
                }
            } catch (Exception e) {
                installSuccess = false;
                // For example, "12:<message>" means reading the shell's stdout failed; the finally
                // still destroys the process.
                result.output = String.valueOf(exceptionEndPos) + ":" + e.getMessage();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            result.success = installSuccess;
        }
        return result;
    }

    /**
     * 使用root卸载应用
     * @param type
     * @param target
     * @return
     */
    public static boolean uninstallApkAsRoot(int type, String target) {
        // Runs `pm uninstall` on the quoted package name through temp root or su, chosen as in
        // installApkAsRoot, and returns true only if the output contains "success", ignoring case.
        final String uninstallCommand = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm uninstall " + shellQuote(target) + "\n";
        XLog.d("million", "root uninstall[" + type + "] " + target);
        boolean uninstallSuccess = false;
        // 假如是临时root下的卸载
        if (type == tmpRoot) {
            if (Global.isDev()) {
                XLog.writeToFile(uninstallCommand, "temp_root", true);
            }
            String output = "";
            try {
                Pair<Integer, String> executeResult = RootManager.getInstance().executeCommandWithResult(
                        uninstallCommand);
                String errorString = executeResult.second;
                // An exit code of 0 means the command ran, so success depends only on the output
                // text; a negative code falls through and leaves the result false.
                if (executeResult.first == 0) {
                    // 执行一次没问题
                    if (!TextUtils.isEmpty(errorString) && errorString.toLowerCase().contains("success")) {
                        uninstallSuccess = true;
                    } else {
                        uninstallSuccess = false;
                    }
                } else if (executeResult.first > 0) {
                    // After a positive temp-root code, the method retries through su if permanent
                    // root is known to work or has never been tested. The retry passes type 1,
                    // which is not tmpRoot, so it recurses at most once.
                    if (SettingsManager.getInstance().isPermanentRootAvailable()
                            || !SettingsManager.getInstance().hasPermanentRootValue()) {
                        // 如果永久root可用 或者 永久root可用尚未测试，则尝试永久root下执行
                        uninstallSuccess = uninstallApkAsRoot(1, target);
                    } else {
                        uninstallSuccess = false;
                    }
                }
                // Used only for the dev-build log file below.
                output = uninstallCommand + " result : " + errorString;
            } catch (Exception e) {
                e.printStackTrace();
                output = uninstallCommand + " result : " + "temp root uninstall fail:" + e.getMessage();
            }
            if (Global.isDev()) {
                XLog.writeToFile(output, "temp_root", true);
            }
        } else {
            // The su branch; if su cannot start, it returns false without running anything.
            Process process = startSuShell();
            if (process == null) {
                return uninstallSuccess;
            }

            try {
                final DataOutputStream os = new DataOutputStream(process.getOutputStream());
                final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        "UTF-8"));
                if (reader != null && os != null) {
                    // Only one command is written; closing the stream afterwards lets the shell
                    // finish so the read below can return.
                    os.writeBytes(uninstallCommand);
                    os.flush();
                    os.close();
                    char[] tmpBuffer = new char[1024];
                    int readCount = reader.read(tmpBuffer);
                    StringBuilder errorBuilder = new StringBuilder();
                    String errorString = "";
                    if (readCount != -1) {
                        //有读到输出流的数据
                        errorString = errorBuilder.append(tmpBuffer, 0, readCount).toString();
                    } else {
                        //没有读到输出流数据,读一下错误流数据
                        byte[] output = new byte[1024];
                        int len = process.getErrorStream().read(output);
                        errorString = new String(output, 0, len);
                    }
                    if (!TextUtils.isEmpty(errorString) && errorString.toLowerCase().contains("success")) {
                        uninstallSuccess = true;
                    } else {
                        uninstallSuccess = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        return uninstallSuccess;
    }

    public static boolean uninstallSilently(String packadgeName, String sourceDir) {
        // A null or empty source path gives false without trying any route.
        if (sourceDir == null || "".equals(sourceDir)) {
            return false;
        }
        //尝试临时root卸载
        boolean temRootUninstall = runTempRootUninstall(packadgeName, sourceDir);
        if (temRootUninstall) {
            return true;
        } else {
            //尝试su卸载
            boolean perRootUninstall = runRootUninstallCommands(packadgeName, sourceDir);
            return perRootUninstall;
        }
    }

    /**
     * 执行临时权限下的卸载
     */
    private static boolean runTempRootUninstall(String pkgName, String sourceDir) {
        // Works only when RootManager reports root, and otherwise returns false without running
        // commands. It remounts /system read-write, deletes the APK, and if the file is then gone
        // deletes the odex and /data/data/<pkg> and counts as success. The remount back to
        // read-only is attempted whether or not the delete worked.
        boolean uninstallSuccess = false;
        if (RootManager.getInstance().hasRoot()) {
            /* 修改系统分区读写权限 */
            String commandString = "mount -o remount,rw -t yaffs2 /dev/mtdblock3 /system";
            String remount = RootManager.getInstance().executeCommand(commandString);
            // The remount result is only logged, so a failed remount does not stop the delete
            // attempt.
            if (isNotFailureOutput(remount)) {
                XLog.d(new StringBuilder().append("runTempRootUninstall cmd = ").append(commandString)
                        .append(" success.").toString());
            } else {
                XLog.d(new StringBuilder().append("runTempRootUninstall cmd = ").append(commandString)
                        .append(" failed.").toString());
            }
            /* 删除源文件和odex文件 */
            String deleteApkCommand = "rm " + shellQuote(sourceDir);
            RootManager.getInstance().executeCommand(deleteApkCommand);
            // 检测该目录是否真的被删除
            if (!FileUtil.isFileExists(sourceDir)) {
                XLog.d("runTempRootUninstall delete " + sourceDir + " success.");
                uninstallSuccess = true;
                //删除odex文件
                String odexDir = sourceDir.replace(".apk", ".odex");
                File odex = new File(odexDir);
                if (odex.exists()) {
                    String deleteOdexCommand = "rm " + shellQuote(odexDir);
                    String output = RootManager.getInstance().executeCommand(deleteOdexCommand);
                    if (isNotFailureOutput(output))
                        XLog.d("runTempRootUninstall delete " + odexDir + " success.");
                    else
                        XLog.d("runTempRootUninstall delete " + odexDir + " failed.");
                }
                //删除/data/data目录
                String dataDir = "/data/data/" + pkgName;
                String deleteDataDirCommand = "rm -r " + shellQuote(dataDir);
                // The odex and data-dir deletions only log their outcome; they never change the
                // returned value.
                String output = RootManager.getInstance().executeCommand(deleteDataDirCommand);
                if (isNotFailureOutput(output))
                    XLog.d("runTempRootUninstall delete " + dataDir + " success.");
                else
                    XLog.d("runTempRootUninstall delete " + dataDir + " failed.");

            } else {
                XLog.d("runTempRootUninstall. delete sourceDir failed. pkgName =" + pkgName + ", sourceDir = "
                        + sourceDir);
            }
            /* 恢复系统分区只读权限 */
            commandString = "mount -o remount,ro -t yaffs2 /dev/mtdblock3 /system";
            remount = RootManager.getInstance().executeCommand(commandString);
            if (isNotFailureOutput(remount)) {
                XLog.d(new StringBuilder().append("runTempRootUninstall cmd = ").append(commandString)
                        .append(" success.").toString());
            } else {
                XLog.d(new StringBuilder().append("runTempRootUninstall cmd = ").append(commandString)
                        .append(" failed.").toString());
            }
        }
        return uninstallSuccess;
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen), so it's becomes 'it'\''s'. A null value becomes 'null' through
        // String.valueOf.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    // 简易的判断是否没有错误
    private static boolean isNotFailureOutput(String output) {
        // Treats null as no failure. Otherwise it does a case-sensitive substring search for the
        // four phrases, so "Operation not permitted" gives false but "Failed" with a capital F
        // gives true.
        String[] errorMsgs = {
                "failure", "failed", "unallowed", "not permitted"
        };
        if (output == null) {
            return true;
        } else {
            for (String err : errorMsgs) {
                if (output.contains(err)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * linux模拟卸载
     */
    private static boolean runRootUninstallCommands(String packageName, String sourceDir) {
        // The su counterpart of runTempRootUninstall. It writes remount, rm of the APK, rm of the
        // odex if present, rm -r of the data dir and the remount back to one su shell. It returns
        // true only if the APK file no longer exists afterwards.
        boolean uninstallSuccess = false;
        Process process = startSuShell();
        if (process == null) {
            return false;
        }

        int exceptionEndPos = 0;
        try {
            final DataOutputStream os = new DataOutputStream(process.getOutputStream());
            final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    "UTF-8"));
            if (reader != null && os != null) {
                /* 修改系统分区可写权限 */
                exceptionEndPos = 1;
                os.write("mount -o remount,rw -t yaffs2 /dev/mtdblock3 /system\n".getBytes());
                exceptionEndPos = 2;
                os.flush();
                /* 删除源文件 */
                String deleteApkDirCommand = "rm " + shellQuote(sourceDir) + "\n";
                exceptionEndPos = 3;
                os.write(deleteApkDirCommand.getBytes());
                exceptionEndPos = 4;
                os.flush();
                /* 删除odex文件 */
                String odexDir = sourceDir.replace(".apk", ".odex");
                File odex = new File(odexDir);
                // The odex existence check runs in the app process, not in the su shell, before
                // the command is queued.
                if (odex.exists()) {
                    String deleteOdexDirCommand = "rm " + shellQuote(odexDir) + "\n";
                    exceptionEndPos = 5;
                    os.writeBytes(deleteOdexDirCommand);
                    exceptionEndPos = 6;
                    os.flush();
                }

                /* 删除application target path */
                String dataDir = "/data/data/" + packageName;
                String deleteDataDirCommand = "rm -r " + shellQuote(dataDir) + "\n";
                // From here on the step counter is relative, so its value depends on whether the
                // odex step ran. For example, the data-dir write is step 5 without the odex step
                // and step 7 with it.
                exceptionEndPos++;
                os.writeBytes(deleteDataDirCommand);
                exceptionEndPos++;
                os.flush();

                /* 恢复系统分区只读权 */
                exceptionEndPos++;
                os.writeBytes("mount -o remount,ro -t yaffs2 /dev/mtdblock3 /system\n");
                exceptionEndPos++;
                os.flush();
                exceptionEndPos++;
                // Closing stdin lets the shell run every queued command and exit.
                os.close();

                char[] tmpBuffer = new char[1024];
                exceptionEndPos++;
                // Blocks until the shell writes output or ends; the text is only logged.
                int readCount = reader.read(tmpBuffer);
                String resultStr = "";
                StringBuilder resultBuilder = new StringBuilder();
                if (readCount != -1) {
                    //有读到输出流的数据
                    exceptionEndPos++;
                    resultStr = resultBuilder.append(tmpBuffer, 0, readCount).toString();

                } else {
                    //没有读到输出流数据,读一下错误流数据
                    byte[] output = new byte[1024];
                    exceptionEndPos++;
                    int len = process.getErrorStream().read(output);
                    exceptionEndPos++;
                    // When the error stream is also at EOF, len is -1 and resultStr stays empty.
                    if (len != -1) {
                        resultStr = new String(output, 0, len);
                    }
                }
                XLog.d("miles", "runPerRootUninstall result string : " + resultStr);
                //判断是否卸载成功
                if (FileUtil.isFileExists(sourceDir)) {
                    uninstallSuccess = false;
                } else {
                    uninstallSuccess = true;
                }
            }
        } catch (Exception e) {
            XLog.e("miles", "runPerRootUninstall exception. exceptionEndPos = " + String.valueOf(exceptionEndPos) + " message = " + e
                    .getMessage());
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return uninstallSuccess;
    }

    /**
     * 启动系统安装
     * @param pkgName
     * @param versionCode
     * @param sourcePath
     */
    public static void startSystemInstall(String pkgName, int versionCode, final String sourcePath) {
        // Queues the path for the chmod thread and then sleeps a fixed 250 ms. That chmod has
        // finished is never checked, so the four chmod processes may still be running when the
        // installer opens.
        if (requestQueue != null) {
            requestQueue.add(sourcePath);
            //这里休眠0.25秒，保证chmod成功。防止install失败
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (Global.isDev()) {
            XLog.d("InstallUninstall", "sytemInstall chmod finish.start system install.file path:" + sourcePath);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + sourcePath),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            AstApp.getInstance().startActivity(intent);
            // The log row is written only if startActivity returned without throwing, so it
            // records that the installer was shown, not that the install completed.
            AppInstallStManager.getInstance().saveInstallLogToDb(pkgName, versionCode, (byte) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startUninstallActivity(String packageName) {
        // A package: URI with ACTION_DELETE asks the system uninstaller to prompt for this
        // package; any launch exception is only printed.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AstApp.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动后台命令行进程
     */
    public static Process startSuShell() {
        // Returns null if su cannot start. Any started su process marks permanent root in
        // RootManager. The caller owns the returned process and destroys it in its own finally.
        ProcessBuilder builder = new ProcessBuilder("su");
        builder.redirectErrorStream(false);
        Process process = null;
        try {
            process = builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 成功启动su进程，说明手机已ROOT，保存一下
        if (process != null) {
            RootManager.getInstance().savePermRoot();
        }
        return process;
    }

    /*
     * 逻辑上：如果server下发了签名，而如果又可以获取本地的签名，则要比较一下。其它情况，忽略
     * @param pkgName
     * @param signature
     * @return
     */
    public static Pair<Boolean, String> checkSignature(String pkgName, String signature) {
        // Fails only when both the server signature and the local APK signature are non-empty and
        // differ ignoring case, so "AB12" and "ab12" pass. If there is no local info or either
        // signature is empty, it passes with an empty message.
        boolean isValid = true;
        String failMsg = "";
        do {
            LocalApkInfo localInfo = ApkResourceManager.getInstance().getLocalApkInfo(pkgName);
            // 只有当两者都有签名信息时，才需要进行比较
            if (!TextUtils.isEmpty(signature) && localInfo != null && !TextUtils.isEmpty(localInfo.signature)) {
                // 是否两者相等
                boolean isEqualSign = signature.equalsIgnoreCase(localInfo.signature);
                if (!isEqualSign) {
                    isValid = false;
                    failMsg = "local signature:" + localInfo.signature + ", server signature:" + signature;
                    break;
                }
            }
        } while (false);
        return Pair.create(isValid, failMsg);
    }

    /**
     * 检查手机系统版本是否符合安装要求
     * @param installPackagePath
     * @return 第一个信息为是否符合要求，第二个信息为失败原因
     */
    public static Pair<Boolean, String> checkRomSdkVersion(String installPackagePath) {
        boolean isValid = true;
        String failMsg = "";
        do {
            int systemVersion = DeviceInfo.getRomSdkVersion();
            // A required level of 0 or less skips the comparison and passes. For example, a device
            // at 19 with an APK requiring 21 fails with "rom sdk version:19, apk require:21".
            int requiredVersion = DeviceInfo.getSdkVersionLevel(ApkUtil.getMinSdkVersion(installPackagePath));
            if (requiredVersion > 0) {
                // 手机系统版本比app要求最低版本低，不能安装
                if (requiredVersion > systemVersion) {
                    isValid = false;
                }
                if (!isValid) {
                    failMsg = "rom sdk version:" + systemVersion + ", apk require:" + requiredVersion;
                }
            }
        } while (false);
        return Pair.create(isValid, failMsg);
    }

    /**
     * 检查存储空间主要是可用存储空间的大小
     * @param installPackageSize
     * @return 第一个信息为是否符合要求，第二个信息为总存储空间和可用存储空间大小和需要安装的软件包大小
     */
    public static Pair<Boolean, String> checkStorageSpace(long installPackageSize) {
        boolean isSpaceSufficient = true;
        String failMsg = "";
        long availablePhoneMemory = DeviceInfo.getAvailableMemory();
        //可用空间需大于安装包大小的3倍
        boolean isPhoneMemoryEnough = availablePhoneMemory > installPackageSize * 3.0F;
        if (isPhoneMemoryEnough) {
            if (isPhoneMemoryEnough && isStorageLow()) {
                isPhoneMemoryEnough = false;
            }
        }
        isSpaceSufficient = isPhoneMemoryEnough;
        if (!isSpaceSufficient) {
            failMsg = "phone memory total:" + DeviceInfo.getTotalMemory() + ", phone memory left:" + availablePhoneMemory
                    + ", apk size:" + installPackageSize;
        }
        return Pair.create(isSpaceSufficient, failMsg);
    }

    public static boolean isStorageLow() {
        long totalMemory = DeviceInfo.getTotalMemory();
        // The threshold is the smaller of 10% of total storage and 500 MB. With 2 GB total it is
        // about 205 MB, and with 16 GB total the cap of 500 MB applies. Available storage at or
        // below the threshold counts as low.
        long maxLeftBytes = totalMemory * 10 / 100;
        long maxLimit = 500 * 1024 * 1024;
        maxLeftBytes = Math.min(maxLimit, maxLeftBytes);
        if (DeviceInfo.getAvailableMemory() > maxLeftBytes) {
            return false;
        }
        return true;
    }

}
