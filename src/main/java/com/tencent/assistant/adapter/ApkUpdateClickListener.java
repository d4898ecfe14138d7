package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Action button of an APK in the update group: installs it when it updates an installed app
 * (message 110001), else deletes the file (message 110002).
 */
class ApkUpdateClickListener extends OnTMAParamClickListener {
    final ApkResultAdapter adapter;
    final LocalApkInfo apkInfo;
    final STInfoV2 stInfo;

    ApkUpdateClickListener(ApkResultAdapter adapter, LocalApkInfo apkInfo, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.apkInfo = apkInfo;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        if (adapter.handler != null && apkInfo != null) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(apkInfo.mIsUpdateApk ? 110001 : 110002, apkInfo));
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
