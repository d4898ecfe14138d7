/*
 * Applies a package size through the view's updateText on the main thread. PkgSizeCallback matched
 * the name before posting, so run does not check it again.
 */
package com.tencent.assistant.component;

class PkgSizeUpdateTask implements Runnable {
    final PkgSizeCallback callback;
    final String pkgName;
    final long size;

    PkgSizeUpdateTask(PkgSizeCallback callback, String pkgName, long size) {
        this.callback = callback;
        this.pkgName = pkgName;
        this.size = size;
    }

    @Override
    public void run() {
        this.callback.pkgSizeView.updateText(this.pkgName, this.size);
    }
}
