/*
 * On the main thread, clears the page's cached smart-card model and re-applies error type 30 when
 * a list change arrives at offset 0, the page is in state 30, and it has fewer than four
 * no-network install apps.
 */
package com.tencent.assistant.component;

class NoNetworkInstallTask implements Runnable {
    final NoNetworkInstallCallback owner;
    final int offset;

    NoNetworkInstallTask(NoNetworkInstallCallback noNetworkInstallCallback, int offset) {
        this.owner = noNetworkInstallCallback;
        this.offset = offset;
    }

    @Override
    public void run() {
        boolean fewApps = true;
        // Three models keep fewApps true; four or more make it false and nothing changes.
        if (this.owner.page.getNoNetworkInstallApps().appModels.size() >= 4) {
            fewApps = false;
        }
        if (this.offset == 0 && this.owner.page.currentState == 30 && fewApps) {
            this.owner.page.smartCardAppModelGlobal = null;
            this.owner.page.setErrorType(30);
        }
    }
}
