/*
 * Handles clicks in the password login dialog. The submit view has two modes chosen by
 * dialog.hintShown: while the verification area is showing, it sends the typed picture code;
 * otherwise it validates account and password and starts a password login. Other views refresh the
 * picture, cancel and close everything, or switch to WX login through PluginLoginIn. Every click
 * that gets past validation is reported with the view's tag and the extra data from getExtraData.
 */
package com.tencent.assistant.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.login.PluginLoginIn;
import com.tencent.assistant.login.WtLoginManager;

import oicq.wlogin_sdk.request.WUserSigInfo;

class QLoginClickListener implements View.OnClickListener {

    final QLoginDialog dialog;

    QLoginClickListener(QLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131165931: {

                // hintShown is the mode switch; the cancel branch below resets it to false when it
                // hides verifyLayout.
                if (dialog.hintShown) {
                    if (TextUtils.isEmpty(dialog.verifyCodeInput.getText().toString())) {
                        dialog.showMessage(dialog.getContext()
                                .getString(2131362717));
                        return;
                    }
                    // Inputs are disabled before the request goes out, and this listener never
                    // enables them again.
                    dialog.setInputsEnabled(false);
                    dialog.showTip(dialog.getContext().getString(2131362719), -1,
                            false);
                    WUserSigInfo sigInfo = new WUserSigInfo();
                    WtLoginManager
                            .getInstance()
                            .getWtLoginHelper()
                            .CheckPictureAndGetSt(dialog.uin,
                                    dialog.verifyCodeInput.getText().toString().getBytes(),
                                    sigInfo);
                } else {
                    String uin = dialog.uinInput.getText().toString();
                    String pwd = dialog.passwordInput.getText().toString();
                    // The account is checked before the password, so when both are empty only the
                    // account message is shown; either failure returns before reportEvent.
                    if (TextUtils.isEmpty(uin)) {
                        dialog.showMessage(dialog.getContext().getString(2131362706));
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        dialog.showMessage(dialog.getContext().getString(
                                2131362707));
                        return;
                    }
                    dialog.setInputsEnabled(false);
                    dialog.showTip(dialog.getContext().getString(2131362708), -1, false);
                    WtLoginManager.getInstance().requestSigWithPasswd(WtLoginManager.localUin, uin,
                            pwd);
                }
                break;
            }
            case 2131165990: {

                dialog.verifyCodeInput.setText("");
                WUserSigInfo sigInfo = new WUserSigInfo();
                WtLoginManager.getInstance().getWtLoginHelper()
                        .RefreshPictureData(dialog.uin, sigInfo);

                break;
            }
            case 2131165930: {
                // hintShown is reset only when verifyLayout exists, so with a null verifyLayout it
                // keeps its value through the dismiss.
                if (dialog.verifyLayout != null) {
                    dialog.verifyLayout.setVisibility(View.GONE);
                    dialog.hintShown = false;
                }

                // The dialog is dismissed first, then the login is cancelled and the owner
                // activity finished.
                dialog.dismiss();
                WtLoginManager.getInstance().cancelLogin();
                if (dialog.getOwnerActivity() != null) {
                    dialog.getOwnerActivity().finish();
                }
                break;
            }
            case 2131165998: {
                // WX login is started with this dialog's args bundle before the dialog and its
                // activity close.
                PluginLoginIn.login(IdentityType.WX, dialog.getArgs());
                dialog.dismiss();
                if (dialog.getOwnerActivity() != null) {
                    dialog.getOwnerActivity().finish();
                }
                break;
            }
        }

        String modelId = v.getTag(2131165253) instanceof String ? (String) v.getTag(2131165253) : "";
        dialog.reportEvent(modelId, getExtraData(), 200);
    }

    /**
     * Builds the extra data with dialog.joinParam under the key tma_st_other_extradata, using
     * dialog.from converted to a string.
     */
    public String getExtraData() {
        String extraData = dialog.joinParam("tma_st_other_extradata",
                String.valueOf(dialog.from));
        return extraData;
    }
}
