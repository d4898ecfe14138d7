/*
 * Callbacks for the login prompt. Only the right button acts: it starts a MOBILEQ login with
 * source 12, which AppDetailActionProcess handles on event 1081 by opening the forum page; the
 * left button and cancel do nothing.
 */
package com.tencent.assistant.component.appdetail.process;

import android.os.Bundle;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;

class LoginTwoBtnDialogInfo extends AppConst.TwoBtnDialogInfo
{
    final AppDetailActionProcess host;

    LoginTwoBtnDialogInfo(AppDetailActionProcess host)
    {
        this.host = host;
    }

    @Override
    public void onLeftBtnClick()
    {

    }

    @Override
    public void onRightBtnClick()
    {
        Bundle b = new Bundle();
        b.putInt("login_type", 5);
        b.putInt("from", 12);
        LoginTicketStore.saveFrom(12);
        LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, b);
    }

    @Override
    public void onCancell()
    {

    }
}
