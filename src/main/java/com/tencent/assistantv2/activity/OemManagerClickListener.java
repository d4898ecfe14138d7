/*
 * Routes clicks in OEMManagerActivity by view id. One id opens the update list, four start other
 * screens, and one starts a manual self-update check; unknown ids do nothing. Three of the started
 * screens receive this page's default tag as the preActivityTagName extra.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class OemManagerClickListener extends OnTMAParamExClickListener {

    final OEMManagerActivity activity;

    OemManagerClickListener(OEMManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null, so these clicks supply no STInfoV2 to the base listener.
     */
    public STInfoV2 getStInfo(View v) {
        return null;
    }

    public void onTMAClick(View v) {
        switch (v.getId()) {
            case R.id.layout_updatable_app:
                this.activity.openUpdateList();
                return;
            case R.id.layout_app_manage:
                Intent intentSet = new Intent(this.activity, SettingActivity.class);
                intentSet.putExtra("preActivityTagName", this.activity.getDefaultPageTag());
                this.activity.startActivity(intentSet);
                return;
            case R.id.list_layout:
                // About is the only screen opened with no extras.
                this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
                return;
            case R.id.layout_software_list:
                Intent intentInstalledClearUp = new Intent(this.activity, InstalledAppManagerActivity.class);
                intentInstalledClearUp.putExtra("preActivityTagName", this.activity.getDefaultPageTag());
                // The installed-apps screen also gets its title from a string resource, passed as
                // activityTitleName.
                intentInstalledClearUp.putExtra("activityTitleName", this.activity.getResources().getString(2131361855));
                this.activity.startActivity(intentInstalledClearUp);
                return;
            case R.id.layout_game_list:
                Intent intentSoftClearUp = new Intent(this.activity, ApkMgrActivity.class);
                intentSoftClearUp.putExtra("preActivityTagName", this.activity.getDefaultPageTag());
                this.activity.startActivity(intentSoftClearUp);
                return;
            case R.id.layout_self_update:
                // The check starts with true first, and only then is the install callback flagged
                // as a manual check.
                SelfUpdateManager.getInstance().checkUpdate(true);
                SelfUpdateManager.getInstance().getInstallCallback().setManualCheck(true);
                return;
            default:
                return;
        }
    }
}
