/*
 * Builds a removal bean (taskType -1) with the given style and runs InstallManager.runInstallTask
 * with it on the runnable's thread. startInstallFromContext starts it on a temporary thread for
 * styles 1, 2 and 3.
 */
package com.tencent.assistant.utils.installuninstall;

/**
 * 执行卸载任务
 */
class RetryInstallRunnable implements Runnable {
    RetryInstallRunnable(InstallManager outer, int style, String packageName, String label, boolean showDialog, String extra) {
        owner = outer;
        this.style = style;
        this.packageName = packageName;
        this.label = label;
        this.showDialog = showDialog;
        this.extra = extra;
    }

    final InstallManager owner;
    final int style;
    final String packageName;
    final String label;
    final boolean showDialog;
    final String extra;

    @Override
    public void run() {
        InstallUninstallTaskBean retryBean = new InstallUninstallTaskBean(style,
                -1, packageName,
                label);
        // When showDialog is false, the removal is silent, uses extra as the signature, and does
        // not fall back to the uninstall screen on failure.
        if (!showDialog) {
            retryBean.autoInstall = false;
            retryBean.silent = true;
            retryBean.signature = extra;
        }
        owner.runInstallTask(retryBean);
    }
}
