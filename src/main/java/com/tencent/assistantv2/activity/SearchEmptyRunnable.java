/*
 * Has an empty run body. It only holds the installed-apk callback that posts it to the UI thread.
 */
package com.tencent.assistantv2.activity;

class SearchEmptyRunnable implements Runnable
{
    final SearchInstalledApkCallback callback;

    SearchEmptyRunnable(final SearchInstalledApkCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
    }
}
