package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.localres.model.LocalApkInfo;

/**
 * Warning shown before a preinstalled app is selected for uninstalling; the right button selects
 * it, the left button and cancel leave it unselected.
 */
class UninstallConfirmInfo extends AppConst.TwoBtnDialogInfo {
    final PreInstalledAppListAdapter adapter;
    final PreInstalledViewHolder holder;
    final LocalApkInfo apk;

    UninstallConfirmInfo(PreInstalledAppListAdapter adapter, PreInstalledViewHolder holder, LocalApkInfo apk) {
        this.adapter = adapter;
        this.holder = holder;
        this.apk = apk;
    }

    @Override
    public void onRightBtnClick() {
        if (!apk.mIsSelect) {
            adapter.toggleSelect(holder, apk);
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The app stays unselected.
    }

    @Override
    public void onCancell() {
        // The app stays unselected.
    }
}
