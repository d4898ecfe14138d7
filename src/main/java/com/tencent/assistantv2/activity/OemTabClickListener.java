/*
 * Routes clicks on OemAssistantTabActivity's views by raw view id. Depending on the id, it opens a
 * screen or a plug-in, starts login, runs a self-update check, starts a clean or finishes the
 * activity; unknown ids do nothing. Screens start from activity.context, and those that need a
 * page tag cast that context to BaseActivity, so the context must be one. getStInfo returns null,
 * so no STInfoV2 is supplied for these clicks.
 */
package com.tencent.assistantv2.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.LoginRichDialog;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.page.STInfoV2;

class OemTabClickListener extends OnTMAParamExClickListener {

    final OemAssistantTabActivity activity;

    OemTabClickListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }

    public STInfoV2 getStInfo(View v) {
        return null;
    }

    public void onTMAClick(View v) {
        switch (v.getId()) {
            case 2131165326:
                // activityClass is the target of the suggestion that ShowResultRunnable last
                // chose; while it is null, the click is ignored.
                if (this.activity.activityClass != null) {
                    Intent it = new Intent(this.activity.context, this.activity.activityClass);
                    this.activity.context.startActivity(it);
                    return;
                }
                return;
            case 2131165335:
                this.activity.openUpdateList();
                return;
            case 2131165415:
                // About is started with no extras.
                this.activity.context.startActivity(new Intent(this.activity.context, AboutActivity.class));
                return;
            case 2131166137:
                // Opens the accelerate plug-in at its start activity.
                this.activity.openPlugin("com.assistant.accelerate", "com.assistant.accelerate.MobileAccelerateActivity");
                return;
            case 2131165411:
                Intent intentSoftClearUp = new Intent(this.activity.context, ApkMgrActivity.class);
                // The package screen gets this page's tag as preActivityTagName; a context that is
                // not a BaseActivity throws ClassCastException here.
                intentSoftClearUp.putExtra("preActivityTagName", ((BaseActivity) this.activity.context).getDefaultPageTag());
                this.activity.context.startActivity(intentSoftClearUp);
                return;
            case 2131165458:
                // A logged-in user gets the account dialog. Otherwise the sign-in chooser opens,
                // whose choices sign in from this account bar (from 8).
                if (LoginProxy.getInstance().isLoggedIn()) {
                    this.activity.showUserInfoDialog(this.activity.context);
                    return;
                }
                this.activity.context.startActivity(new Intent(this.activity.context, LoginRichDialog.class));
                return;
            case 2131165413:
                SelfUpdateManager.getInstance().checkUpdate(true);
                // The exit state records a manual check after the check starts.
                SelfUpdateManager.getInstance().getInstallCallback().setManualCheck(true);
                return;
            case 2131165412:
                Intent intentSet = new Intent(this.activity.context, SettingActivity.class);
                // Settings receives the same preActivityTagName extra as the package screen.
                intentSet.putExtra("preActivityTagName", ((BaseActivity) this.activity.context).getDefaultPageTag());
                this.activity.context.startActivity(intentSet);
                return;
            case 2131165320:
            // Both ids start the same clean.
            case 2131165321:
                // startClean runs for either id, and no other state is checked here first.
                this.activity.startClean();
                return;
            case 2131165332:
                // Closes this activity; nothing else is started.
                this.activity.finish();
                return;
            case 2131165410:
                Intent intentInstalledClearUp = new Intent(this.activity.context, InstalledAppManagerActivity.class);
                intentInstalledClearUp.putExtra("preActivityTagName", ((BaseActivity) this.activity.context).getDefaultPageTag());
                // Besides the page tag, the installed-apps screen receives its title from a string
                // resource as activityTitleName.
                intentInstalledClearUp.putExtra("activityTitleName", this.activity.context.getResources().getString(2131361855));
                this.activity.context.startActivity(intentInstalledClearUp);
                return;
            default:
                return;
        }
    }
}
