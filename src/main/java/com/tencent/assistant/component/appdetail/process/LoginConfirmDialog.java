/*
 * Button callbacks for the dialog built by AppDetailCommonProcess.showLoginDialog. The right
 * button starts a mobile-QQ login tagged from 12; the left button and cancel do nothing.
 */
package com.tencent.assistant.component.appdetail.process;

import android.os.Bundle;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;

class LoginConfirmDialog extends TwoBtnDialogInfo {

    final AppDetailCommonProcess owner;

    LoginConfirmDialog(AppDetailCommonProcess process) {
        owner = process;
    }

    @Override
    public void onLeftBtnClick() {
    }

    @Override
    public void onRightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 5);
        bundle.putInt("from", 12);
        // Storing 12 lets handleUIEvent open the community page even when the login event carries
        // no bundle.
        LoginTicketStore.saveFrom(12);
        LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, bundle);
    }

    @Override
    public void onCancell() {
    }
}
