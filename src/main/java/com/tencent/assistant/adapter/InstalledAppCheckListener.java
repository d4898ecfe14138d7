/*
 * Click listener for a row of UserInstalledAppListAdapter. It flips the row's select mark, copies
 * the new state into LocalApkInfo.mIsSelect, and sends message 10705 carrying the apk info to the
 * adapter's handler. getStInfo reuses the STInfoV2 it was given and stamps action 200 and status
 * "01" on it at each call.
 */
package com.tencent.assistant.adapter;

import android.os.Message;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class InstalledAppCheckListener extends OnTMAParamClickListener {

    final UserInstalledAppListAdapter adapter;
    final InstalledAppHolder holder;
    final LocalApkInfo apkInfo;
    final STInfoV2 stInfo;

    InstalledAppCheckListener(UserInstalledAppListAdapter adapter, InstalledAppHolder holder, LocalApkInfo apkInfo,
            STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.apkInfo = apkInfo;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        holder.selectMark.setSelected(!holder.selectMark.isSelected());
        // The model is read back from the view after the toggle, so mIsSelect always matches what
        // the mark now shows, whatever state either started in.
        apkInfo.mIsSelect = holder.selectMark.isSelected();
        // With no handler on the adapter, no message goes out, but the selection change on the
        // model still stands.
        if (adapter.handler != null) {
            Message msg = adapter.handler.obtainMessage(10705, apkInfo);
            adapter.handler.sendMessage(msg);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        stInfo.actionId = 200;
        stInfo.status = "01";
        return stInfo;
    }
}
