/*
 * Handles a tap on a player card by choosing one of three outcomes from the network state: launch
 * the card's playerDesc link at once, show a toast, or ask through a two-button dialog. getStInfo
 * tags the shared report info with status "06" before returning it.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.component.ToastHelper;
import com.tencent.assistantv2.st.page.STInfoV2;

class NormalSmartCardPlayerDownloadListener extends OnTMAParamClickListener {
    final NormalSmartCardPlayerSHowItem item;
    final SmartCardPlayerModel playerModel;
    final STInfoV2 stInfo;

    NormalSmartCardPlayerDownloadListener(NormalSmartCardPlayerSHowItem normalSmartCardPlayerSHowItem, SmartCardPlayerModel smartCardPlayerModel, STInfoV2 sTInfoV2) {
        this.item = normalSmartCardPlayerSHowItem;
        this.playerModel = smartCardPlayerModel;
        this.stInfo = sTInfoV2;
    }

    @Override
    public void onTMAClick(View view) {
        // Wi-Fi is tested first, so the active-network check and the dialog are reached only when
        // isWifi is false.
        if (NetworkUtils.isWifi()) {
            LinkRouter.launchInternalUrl(this.item.getContext(), this.playerModel.playerDesc);
        } else if (!NetworkUtils.isNetworkActive()) {
            // Without an active network nothing is launched. The toast text comes from a string
            // resource, and the last argument passed is 0.
            ToastHelper.show(this.item.getContext(), this.item.getContext().getResources().getString(2131362583), 0);
        } else {
            // on a non-wifi connection, ask for confirmation first
            AppConst.TwoBtnDialogInfo info = new NormalSmartCardPlayerDialogInfo(this);
            // The dialog info is built around this listener, and its content is filled from
            // another string resource before the dialog is shown.
            info.contentRes = this.item.getContext().getResources().getString(2131362582);
            DialogUtils.showTwoBtnDialog(info);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        if (this.stInfo != null) {
            // Overwrites status on the object passed in, on every call. A null stInfo is returned
            // as null.
            this.stInfo.status = "06";
        }
        return this.stInfo;
    }
}
