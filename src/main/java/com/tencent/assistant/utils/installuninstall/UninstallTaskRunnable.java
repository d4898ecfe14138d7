package com.tencent.assistant.utils.installuninstall;

/**
 * Removes the app of a root-granted uninstall task, off the main thread.
 */
class UninstallTaskRunnable implements Runnable {
    final RootSwitchResultRunnable owner;

    UninstallTaskRunnable(RootSwitchResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InstallManager.getInstance().runInstallTask(owner.owner.bean);
    }
}
