package com.tencent.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.assistant.localres.ApkResourceManager;

/**
 * Passes the system's package added, removed and replaced broadcasts to ApkResourceManager.
 */
public class PackageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // an update arrives as removed, added and replaced; only the replaced one counts
            if (!replacing) {
                ApkResourceManager.getInstance().onPackageAdded(packageName, true);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!replacing) {
                ApkResourceManager.getInstance().onPackageRemoved(packageName, intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false));
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            ApkResourceManager.getInstance().onPackageReplaced(packageName, false);
        }
    }
}
