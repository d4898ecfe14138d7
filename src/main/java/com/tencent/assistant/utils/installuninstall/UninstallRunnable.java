package com.tencent.assistant.utils.installuninstall;

/**
 * Opens the system uninstaller for a package, off the main thread.
 */
class UninstallRunnable implements Runnable {
    final InstallUninstallDialogManager manager;
    final String packageName;

    UninstallRunnable(InstallUninstallDialogManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        InstallManager.getInstance().startInstallFromContext(null, null, packageName, 0, null, null, false, true);
    }
}
