/*
 * Handles a tap on the download control for an app in a video search card. The click is passed to
 * the card's handleDownloadAction, along with the button and progress bar it should update.
 * getStInfo builds the matching report record. Every field is fixed when the listener is built.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoDownloadClickListener extends OnTMAParamClickListener {

    final SimpleAppModel appModel;
    final DownloadButton downloadButton;
    final TXDwonloadProcessBar progressBar;
    final int position;
    final SearchSmartCardVideoItem card;

    VideoDownloadClickListener(SearchSmartCardVideoItem searchCard, SimpleAppModel mAppModel, DownloadButton mDownloadButton, TXDwonloadProcessBar mDownloadProcess, int position) {
        super();
        this.card = searchCard;
        this.appModel = mAppModel;
        this.downloadButton = mDownloadButton;
        this.progressBar = mDownloadProcess;
        this.position = position;
    }

    @Override
    public void onTMAClick(View v) {
        // The card owns the download logic. This call only hands over the stored model and views.
        card.handleDownloadAction(appModel, downloadButton, progressBar);
    }

    @Override
    public STInfoV2 getStInfo() {
        // The stat id comes from the card's getPositionStatId for this entry's position. Null is
        // passed through.
        STInfoV2 info = card.createStInfo(card.getPositionStatId(position), 200);
        if(info != null) {
            info.updateWithSimpleAppModel(appModel);
            // The record also takes the app's status from updateStatus, which the detail listener
            // does not do.
            info.updateStatus(appModel);
            info.searchPreId = "|" + card.searchId;
        }
        return info;
    }
}
