/*
 * Process-wide singleton that holds back an install on low storage until space frees up.
 * handleStorageLow checks free space against the task's file size; when short, it blocks on a
 * private monitor in waitForSignal until notifyWaiters or release is called or the timeout passes.
 * After each wake it checks again: enough space ends with RESULT_LEFT_BUTTON and wakes the other
 * waiters, otherwise it shows the not-enough-space dialog and loops while the answer is
 * RESULT_RIGHT_BUTTON.
 */
package com.tencent.assistant.utils.installuninstall;

import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE;

public class InstallUninstallManager {
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static InstallUninstallManager instance = null;
    /**
     * Monitor shared by waitForSignal and notifyWaiters; notifyAll on it wakes every thread
     * waiting at once.
     */
    private final Object lock = new Object();
    private final long timeoutMillis = 90000;//1min30s

    private InstallUninstallManager() {
    }

    public static synchronized InstallUninstallManager getInstance() {
        if (instance == null) {
            instance = new InstallUninstallManager();
        }
        return instance;
    }

    /**
     * Returns on notifyWaiters, on timeout or on interrupt, which stays flagged on the thread;
     * callers must recheck state afterwards.
     */
    public void waitForSignal() {
        synchronized (lock) {
            try {
                lock.wait(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /** Wakes any install waiting for space, for it to check again. */
    public void release() {
        notifyWaiters();
    }

    /**
     * Returns RESULT_LEFT_BUTTON once space is enough; keeps waiting and asking again while the
     * dialog answers RESULT_RIGHT_BUTTON. An interrupt cancels with RESULT_CANCEL.
     */
    public DIALOG_DEALWITH_RESULT handleStorageLow(InstallUninstallTaskBean taskBean) {
        // Starts as RESULT_RIGHT_BUTTON so the loop runs at least once when space is short; each
        // round waits before it shows any dialog.
        DIALOG_DEALWITH_RESULT ret = DIALOG_DEALWITH_RESULT.RESULT_RIGHT_BUTTON;
        // checkStorageSpace returns a pair whose first element is the enough-space flag.
        boolean spaceIsEnough = (boolean) InstallUninstallUtil.checkStorageSpace(taskBean.fileSize).first;
        int i = 1;
        if (!spaceIsEnough) {
            InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();
            // Example: the first wait ends, space is still short and the dialog answers
            // RESULT_RIGHT_BUTTON, so i goes from 1 to 2 and the loop waits again; if the second
            // check finds space, RESULT_LEFT_BUTTON is returned.
            while ((ret == DIALOG_DEALWITH_RESULT.RESULT_RIGHT_BUTTON)) {
                XLog.d("StorageLow", "InstallStorageLowManager.storageLowClear retry " + i + " times wait begin...");
                waitForSignal();
                if (Thread.currentThread().isInterrupted()) {
                    ret = DIALOG_DEALWITH_RESULT.RESULT_CANCEL;
                    break;
                }
                XLog.d("StorageLow", "InstallStorageLowManager.storageLowClear retry " + i + " times wait end...");
                boolean curSpaceIsEnough = (boolean) InstallUninstallUtil.checkStorageSpace(taskBean.fileSize).first;
                if (curSpaceIsEnough) {
                    ret = DIALOG_DEALWITH_RESULT.RESULT_LEFT_BUTTON;
                    // Wakes the other installs blocked in waitForSignal so each rechecks space now
                    // instead of waiting out its timeout.
                    notifyWaiters();
                } else {
                    // needWait is on only around this dialog call and off again afterwards.
                    dialogManager.setNeedWait(true);
                    ret = dialogManager.handleInstallDialog(DIALOG_DEALWITH_TYPE.INSTALL_SPACE_NOT_ENOUGH, taskBean);
                    dialogManager.setNeedWait(false);
                }
                i++;
            }
        } else {
            ret = DIALOG_DEALWITH_RESULT.RESULT_LEFT_BUTTON;
        }
        return ret;
    }
}
