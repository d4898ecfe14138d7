/*
 * Handles a row click in RankNormalListAdapter. The model's ActionUrl goes into a Bundle, and its
 * url string is opened through LinkRouter from the adapter's context. getStInfo hands back the
 * STInfoV2 built for that row, after stamping action id 200 and status "01" onto it.
 */
package com.tencent.assistantv2.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

class ActionUrlClickListener extends OnTMAParamClickListener {

    final RankNormalListAdapter owner;

    final SimpleAppModel model;
    final STInfoV2 stInfo;

    ActionUrlClickListener(RankNormalListAdapter owner, SimpleAppModel item, STInfoV2 stInfo) {
        this.owner = owner;
        this.model = item;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        // The whole ActionUrl object travels under the ACTION_URL key, while only its url string
        // chooses the route, so model.actionUrl must be non-null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
        LinkRouter.launchInternalUrl(owner.context, model.actionUrl.url, bundle);
    }

    @Override
    public STInfoV2 getStInfo() {
        // The stat object is changed in place, so the row's shared STInfoV2 keeps these values
        // afterwards. A null record is returned unchanged.
        if (stInfo != null) {
            stInfo.actionId = 200;
            stInfo.status = "01";
        }
        return stInfo;
    }
}
