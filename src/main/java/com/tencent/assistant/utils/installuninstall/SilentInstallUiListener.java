/*
 * On the UI event with code 1031 it calls the owner's wakeWorker and wakePendingWorker, then wakes
 * every thread waiting on installLock; other events are ignored.
 */
package com.tencent.assistant.utils.installuninstall;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

class SilentInstallUiListener implements UIEventListener {
    final InstallUninstallQueue owner;

    SilentInstallUiListener(InstallUninstallQueue owner) {
        this.owner = owner;
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1031) {
            this.owner.wakeWorker();
            this.owner.wakePendingWorker();
            // notifyAll needs installLock's monitor, so without this block it would throw
            // IllegalMonitorStateException.
            synchronized (this.owner.installLock) {
                this.owner.installLock.notifyAll();
            }
        }
    }
}
