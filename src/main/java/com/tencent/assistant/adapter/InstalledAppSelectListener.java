/*
 * Applies the same select toggle as InstalledAppCheckListener: it flips the row's select mark,
 * copies it into mIsSelect and, if the adapter has a handler, sends message 10705 with the apk
 * info. Only the report differs, using status "02" and the app name as extra data.
 */
package com.tencent.assistant.adapter;

import android.os.Message;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class InstalledAppSelectListener extends OnTMAParamClickListener {

    final UserInstalledAppListAdapter adapter;
    final InstalledAppHolder holder;
    final LocalApkInfo apkInfo;
    final STInfoV2 stInfo;

    InstalledAppSelectListener(UserInstalledAppListAdapter adapter, InstalledAppHolder holder, LocalApkInfo apkInfo,
            STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.apkInfo = apkInfo;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        holder.selectMark.setSelected(!holder.selectMark.isSelected());
        apkInfo.mIsSelect = holder.selectMark.isSelected();
        if (adapter.handler != null) {
            Message msg = adapter.handler.obtainMessage(10705, apkInfo);
            adapter.handler.sendMessage(msg);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        stInfo.actionId = 200;
        stInfo.status = "02";
        // extraData is overwritten on the STInfoV2 each time the report is taken, so it carries
        // this row's app name at that moment.
        stInfo.extraData = apkInfo.mAppName;
        return stInfo;
    }
}
