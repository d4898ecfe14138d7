/*
 * Debug click handler that creates a new InstalledAppScanner on every click and calls
 * scanInstalledApps on it with null and false.
 */
package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.localres.InstalledAppScanner;

class LocalResScanListener implements View.OnClickListener {
    final DActivity activity;

    LocalResScanListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new InstalledAppScanner().scanInstalledApps(null, false);
    }
}
