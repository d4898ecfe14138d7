/*
 * Button callbacks for a two-button dialog owned by AppDetailWxProcess. Only the right button
 * acts, opening WxLoginHandler.WX_DETAIL_URL in-app with the owner's context; the left button and
 * cancel do nothing.
 */
package com.tencent.assistant.component.appdetail.process;

import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.manager.WxLoginHandler;

class ContactServiceDialog extends TwoBtnDialogInfo {

    final AppDetailWxProcess owner;

    ContactServiceDialog(AppDetailWxProcess process) {
        owner = process;
    }

    @Override
    public void onRightBtnClick() {
        LinkRouter.launchInternalUrl(owner.context, WxLoginHandler.WX_DETAIL_URL);

    }

    @Override
    public void onLeftBtnClick() {
    }

    @Override
    public void onCancell() {
    }
}
