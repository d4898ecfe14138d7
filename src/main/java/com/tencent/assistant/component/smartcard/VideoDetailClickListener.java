/*
 * Handles a tap on an app in a video search card. onTMAClick opens AppDetailActivityV5 for that
 * app, and getStInfo builds the report record for the tap. Both methods read the owning card's
 * context, page scene and searchId when they run. The position is used only to get the card's stat
 * id through getPositionStatId.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class VideoDetailClickListener extends OnTMAParamClickListener {

    final SimpleAppModel appModel;
    final int position;
    final SearchSmartCardVideoItem card;
    
    VideoDetailClickListener(SearchSmartCardVideoItem searchCard, SimpleAppModel appModel, int position) {
        super();
        this.card = searchCard;
        this.appModel = appModel;
        this.position = position;
    }

    @Override
    public void onTMAClick(View v) {
        Intent intent = new Intent(card.context, AppDetailActivityV5.class);
        intent.putExtra("preActivityTagName", card.getPageScene());
        // The StatInfo sent to the detail page holds the app's apkId, the card's page scene, a
        // zero long, an empty string and the card's searchId.
        intent.putExtra("statInfo", new StatInfo(appModel.apkId, card.getPageScene(), 0L, "", card.searchId));
        intent.putExtra("preActivityTagName", card.getPageScene());
        intent.putExtra("simpleModeInfo", appModel);
        card.context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo() {
        // The slot is the card's position stat id for this entry. A null record skips all the
        // fills below.
        STInfoV2 info = card.createStInfo(card.getPositionStatId(position), 200);
        if(info != null) {
            info.updateWithSimpleAppModel(appModel);
            // The searchId gets a leading bar: a searchId of "42" gives "|42".
            info.searchPreId = "|" + card.searchId;
        }
        return info;
    }

}
