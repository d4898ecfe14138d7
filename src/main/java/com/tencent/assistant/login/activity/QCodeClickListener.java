/*
 * Handles clicks in the picture-code dialog. One view submits the typed code through
 * CheckPictureAndGetSt, one clears the input and requests a new picture, and one cancels the login
 * and finishes the owner activity. Every click that reaches the end of onClick is reported with
 * the view's string tag as its model id, including clicks on ids that no case matches.
 */
package com.tencent.assistant.login.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.login.WtLoginManager;

import oicq.wlogin_sdk.request.WUserSigInfo;

class QCodeClickListener implements View.OnClickListener {

    final QCodeDialog dialog;

    QCodeClickListener(QCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131165931: {
                // An empty code shows a message and returns early, so neither the login helper nor
                // reportEvent is called.
                if (TextUtils.isEmpty(dialog.codeInput.getText().toString())) {
                    dialog.showMessage(dialog.getContext().getString(2131362717));
                    return;
                }
                // Both buttons are disabled before the request is sent, and this listener never
                // enables them again.
                dialog.refreshButton.setEnabled(false);
                dialog.confirmButton.setEnabled(false);
                dialog.showTip(dialog.getContext().getString(2131362719), -1, false);
                WUserSigInfo sigInfo = new WUserSigInfo();
                // The code text is sent as its bytes in the platform default charset, together
                // with a fresh WUserSigInfo.
                WtLoginManager
                        .getInstance()
                        .getWtLoginHelper()
                        .CheckPictureAndGetSt(dialog.uin,
                                dialog.codeInput.getText().toString().getBytes(), sigInfo);
                break;
            }
            case 2131165983: {
                dialog.codeInput.setText("");
                WUserSigInfo sigInfo = new WUserSigInfo();
                WtLoginManager.getInstance().getWtLoginHelper()
                        .RefreshPictureData(dialog.uin, sigInfo);
                break;
            }
            case 2131165930: {
                WtLoginManager.getInstance().cancelLogin();
                if (dialog.getOwnerActivity() != null) {
                    dialog.getOwnerActivity().finish();
                }
                break;
            }
        }
        
        // A missing or non-String tag gives an empty model id, and the extra data passed is always
        // the empty string.
        String modelId = v.getTag(2131165253) instanceof String ? (String) v.getTag(2131165253) : "";
        dialog.reportEvent(modelId, "", 200);
    }
}
