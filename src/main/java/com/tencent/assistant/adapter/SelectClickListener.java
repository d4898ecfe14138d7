package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Select box of a preinstalled app row: selects or unselects the app for uninstalling.
 */
class SelectClickListener extends OnTMAParamClickListener {
    final PreInstalledAppListAdapter adapter;
    final PreInstalledViewHolder holder;
    final LocalApkInfo apk;
    final STInfoV2 stInfo;

    SelectClickListener(PreInstalledAppListAdapter adapter, PreInstalledViewHolder holder, LocalApkInfo apk, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.apk = apk;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        adapter.toggleSelect(holder, apk);
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }
}
