package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * A click on a preinstalled app row unselects a selected app, or asks for confirmation before selecting it.
 */
class PreInstalledItemClickListener extends OnTMAParamClickListener {
    final PreInstalledAppListAdapter adapter;
    final PreInstalledViewHolder holder;
    final LocalApkInfo apk;
    final STInfoV2 stInfo;

    PreInstalledItemClickListener(PreInstalledAppListAdapter adapter, PreInstalledViewHolder holder, LocalApkInfo apk, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.apk = apk;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        if (apk.mIsSelect) {
            adapter.toggleSelect(holder, apk);
        } else {
            adapter.showUninstallDialog(holder, apk);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
