/*
 * Opens an installed game when its grid cell is tapped, passing its package name to
 * DownloadUiManager.openPackage. GamePageFragment.bindItem creates one listener per cell for the
 * app shown there.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalAppClickListener extends OnTMAClickListener {

    final GamePagerAdapter adapter;

    private LocalApkInfo apkInfo;

    public LocalAppClickListener(GamePagerAdapter gamePagerAdapter, LocalApkInfo localApkInfo) {
        this.adapter = gamePagerAdapter;
        this.apkInfo = localApkInfo;
    }

    @Override
    public void onTMAClick(View view) {
        DownloadUiManager.getInstance().openPackage(this.apkInfo.mPackageName);
    }
}
