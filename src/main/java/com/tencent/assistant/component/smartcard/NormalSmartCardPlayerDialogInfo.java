package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.link.LinkRouter;

/**
 * Asks before a player card opens its link on a mobile network: the right button opens it, the
 * left button and cancel do not.
 */
class NormalSmartCardPlayerDialogInfo extends AppConst.TwoBtnDialogInfo {
    final NormalSmartCardPlayerDownloadListener listener;

    NormalSmartCardPlayerDialogInfo(NormalSmartCardPlayerDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRightBtnClick() {
        LinkRouter.launchInternalUrl(listener.item.getContext(), listener.playerModel.playerDesc);
    }

    @Override
    public void onLeftBtnClick() {
        // Declined: nothing opens.
    }

    @Override
    public void onCancell() {
        // Declined: nothing opens.
    }
}
