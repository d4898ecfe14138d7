/*
 * Handles a tap on the download control for an app in a Fengyun search card. The click goes to the
 * card's handleDownloadClick, along with the button and progress bar it should update. getStInfo
 * builds the matching report record. The listener keeps nothing except the references it is given
 * when it is built.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.page.STInfoV2;

class FengyunDownloadClickListener extends OnTMAParamClickListener {

    final SimpleAppModel    appModel;
    final DownloadButton    downloadButton;
    final TXDwonloadProcessBar progressBar;
    final int position;
    final SearchSmartCardFengyunItem card;

    FengyunDownloadClickListener(SearchSmartCardFengyunItem searchCard, SimpleAppModel appModel, DownloadButton mDownloadBtn,
            TXDwonloadProcessBar mDownProgressBar, int position) {
        super();
        this.card = searchCard;
        this.appModel = appModel;
        this.downloadButton = mDownloadBtn;
        this.progressBar = mDownProgressBar;
        this.position = position;
    }

    @Override
    public void onTMAClick(View v) {
        // The card does the download work. This listener only passes on the app model and the two
        // views it was built with.
        card.handleDownloadClick(appModel, downloadButton, progressBar);
    }

    @Override
    public STInfoV2 getStInfo() {
        // The slot comes from the card's getStatPosition for this entry's position. When the card
        // returns no record, null is returned.
        STInfoV2 info = card.createStInfo(card.getStatPosition(position), 200);
        if(info != null) {
            info.updateWithSimpleAppModel(appModel);
            // The detail listener does not call updateStatus; this one does, so a download tap is
            // reported with the app's current status as read by updateStatus.
            info.updateStatus(appModel);
            info.searchPreId = "|" + card.searchId;
        }
        return info;
    }
}
