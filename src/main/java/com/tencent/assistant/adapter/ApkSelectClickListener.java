package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Selects or unselects a local APK row, redraws the list and tells the page (message 110005).
 */
class ApkSelectClickListener extends OnTMAParamClickListener {
    final ApkResultAdapter adapter;
    final ApkViewHolder holder;
    final LocalApkInfo apkInfo;
    final STInfoV2 stInfo;

    ApkSelectClickListener(ApkResultAdapter adapter, ApkViewHolder holder, LocalApkInfo apkInfo, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.apkInfo = apkInfo;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        apkInfo.mIsSelect = !apkInfo.mIsSelect;
        holder.selectBox.setSelected(apkInfo.mIsSelect);
        // The group's select-all box follows its children.
        adapter.notifyDataSetChanged();
        if (adapter.handler != null) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(110005, apkInfo));
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (stInfo != null) {
            stInfo.actionId = 200;
            stInfo.status = apkInfo.mIsSelect ? "01" : "02";
        }
        return stInfo;
    }
}
