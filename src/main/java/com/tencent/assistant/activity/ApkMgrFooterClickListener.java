/*
 * Handles taps on the APK manager footer. While the footer is enabled, a tap rescans local APKs if
 * the loader has any, starts the clean thread, marks the clean as run, changes the footer text and
 * disables the footer. getStInfo builds the statistics record for the tap with slot "05_001".
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class ApkMgrFooterClickListener extends OnTMAParamClickListener {

    final ApkMgrActivity activity;

    ApkMgrFooterClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public void onTMAClick(View view) {
        if (this.activity.footerView.getFooterViewEnable()) {
            // isScanning is set before the reload; ApkMgrLoadCallback ignores load results while
            // it is true, until a batch delete clears it.
            if (this.activity.localApkLoader.hasApks()) {
                this.activity.isScanning = true;
                this.activity.loadLocalApks();
            }
            this.activity.startCleanThread();
            this.activity.hasRunClean = true;
            this.activity.footerView.updateContent(this.activity.getString(2131362370));
            // Once the footer is disabled, the enabled check above fails on later taps, so each
            // enable allows only one clean to start.
            this.activity.footerView.setFooterViewEnable(false);
        }
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public STInfoV2 getStInfo() {
        STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(this.activity, 200);
        buildSTInfo.slotId = "05_001";
        return buildSTInfo;
    }
}
