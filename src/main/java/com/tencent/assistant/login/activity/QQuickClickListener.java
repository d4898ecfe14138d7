/*
 * Routes clicks on the quick login dialog's two buttons: the quick login view calls
 * startQuickLogin, and the WX view passes the args to PluginLoginIn.login and closes the dialog
 * and activity. Every click is then reported with the view's tag as its model id.
 */
package com.tencent.assistant.login.activity;

import android.view.View;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.PluginLoginIn;

class QQuickClickListener implements View.OnClickListener {

    final QQuickLoginDialog dialog;

    QQuickClickListener(QQuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131165993: {
                dialog.startQuickLogin();
                break;
            }
            case 2131165996: {
                PluginLoginIn.login(IdentityType.WX, dialog.getArgs());
                dialog.dismissAndFinish();
                break;
            }
        }
        String modelId = v.getTag(2131165253) instanceof String ? (String) v.getTag(2131165253) : "";
        dialog.reportEvent(modelId, getExtraData(), 200);
    }

    /**
     * With fromSource at its default of -1, this yields "tma_st_other_extradata=-1"; joinKeyValue
     * returns "" only for an empty key or value, which String.valueOf never produces here.
     */
    public String getExtraData() {
        String extraData = dialog.joinKeyValue("tma_st_other_extradata",
                String.valueOf(dialog.fromSource));
        return extraData;
    }
}
