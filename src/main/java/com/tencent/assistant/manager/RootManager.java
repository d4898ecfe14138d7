package com.tencent.assistant.manager;

import android.util.Pair;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Holds the app's temporary root: a root shell opened through su, kept open for the process, that
 * runs install and uninstall commands.
 */
public class RootManager {
    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su", "/vendor/bin/su"};
    private static final String END_MARK = "__root_cmd_end__";
    private static RootManager instance;

    private Process rootShell;
    private OutputStream shellIn;
    private BufferedReader shellOut;
    private volatile boolean starting;

    public static synchronized RootManager getInstance() {
        if (instance == null) {
            instance = new RootManager();
        }
        return instance;
    }

    /** Whether a root shell is open now. */
    public synchronized boolean hasRoot() {
        if (rootShell == null) {
            return false;
        }
        try {
            rootShell.exitValue();
            closeShell();
            return false;
        } catch (IllegalThreadStateException alive) {
            return true;
        }
    }

    /**
     * Opens the root shell in the background. At startup this is only tried when the user asked
     * for root before; force tries even when su asked the user before and was refused.
     */
    public void startRoot(boolean force, boolean onStartup) {
        if (hasRoot() || starting) {
            return;
        }
        if (onStartup && !SettingsManager.getInstance().isRequestRootPermission()) {
            return;
        }
        starting = true;
        TemporaryThreadManager.get().start(new DeferredCallRunnable(this, force));
    }

    private static String findSu() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    /** Runs su and keeps the shell if it really runs as uid 0. */
    void obtainRoot(boolean force) {
        try {
            String su = findSu();
            if (su == null || (hasRoot() && !force)) {
                return;
            }
            synchronized (this) {
                closeShell();
                rootShell = new ProcessBuilder(su).redirectErrorStream(true).start();
                shellIn = rootShell.getOutputStream();
                shellOut = new BufferedReader(new InputStreamReader(rootShell.getInputStream()));
                String id = run("id");
                if (id == null || !id.contains("uid=0")) {
                    closeShell();
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                closeShell();
            }
        } finally {
            starting = false;
        }
    }

    /** Sends one command to the shell and reads its output up to the end mark and exit code. */
    private String run(String command) throws IOException {
        shellIn.write((command + "\necho " + END_MARK + "$?\n").getBytes());
        shellIn.flush();
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = shellOut.readLine()) != null) {
            int mark = line.indexOf(END_MARK);
            if (mark >= 0) {
                out.append(line, 0, mark);
                return out.append('\n').append(END_MARK).append(line.substring(mark + END_MARK.length())).toString();
            }
            out.append(line).append('\n');
        }
        return null;
    }

    /** Runs the command as root; the exit code is first, -1 without root or on failure. */
    public synchronized Pair<Integer, String> executeCommandWithResult(String command) {
        if (!hasRoot()) {
            return new Pair<Integer, String>(-1, null);
        }
        try {
            String raw = run(command.trim());
            if (raw == null) {
                closeShell();
                return new Pair<Integer, String>(-1, null);
            }
            int mark = raw.lastIndexOf(END_MARK);
            int code;
            try {
                code = Integer.parseInt(raw.substring(mark + END_MARK.length()).trim());
            } catch (NumberFormatException e) {
                code = -1;
            }
            return new Pair<Integer, String>(code, raw.substring(0, Math.max(0, mark - 1)));
        } catch (IOException e) {
            closeShell();
            return new Pair<Integer, String>(-1, null);
        }
    }

    /** Runs the command as root and gives its output, or null without root. */
    public String executeCommand(String command) {
        return executeCommandWithResult(command).second;
    }

    /** Remembers that the device has permanent root (su works without this app's shell). */
    public void savePermRoot() {
        SettingsManager.getInstance().setRootStatus(AppConst.ROOT_STATUS.ROOTED);
    }

    /** The user leaves the app: the root shell is closed. */
    public synchronized void doUserExit() {
        closeShell();
    }

    private void closeShell() {
        if (rootShell != null) {
            try {
                if (shellIn != null) {
                    shellIn.write("exit\n".getBytes());
                    shellIn.flush();
                }
            } catch (IOException e) {
                // the shell is already gone
            }
            rootShell.destroy();
        }
        rootShell = null;
        shellIn = null;
        shellOut = null;
    }
}
