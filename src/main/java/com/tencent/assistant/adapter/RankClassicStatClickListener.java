/*
 * Handles clicks on an app row of a RankClassicListAdapter whose model carries an action URL: the
 * click opens that URL through LinkRouter with stat data in a Bundle, and getStInfo supplies the
 * stat record, its slot id built by RankClassicListAdapter.buildSlotId from the row position.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RankClassicStatClickListener extends OnTMAParamClickListener {
    final RankClassicListAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    RankClassicStatClickListener(RankClassicListAdapter rankClassicListAdapter, SimpleAppModel simpleAppModel, int i) {
        this.adapter = rankClassicListAdapter;
        this.appModel = simpleAppModel;
        this.position = i;
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public void onTMAClick(View v) {
        Bundle b = new Bundle();
        if (this.adapter.context instanceof BaseActivity) {
            b.putInt("preActivityTagName", ((BaseActivity) this.adapter.context).getDefaultPageTag());
        }
        b.putSerializable("statInfo", new StatInfo(this.appModel.apkId, this.adapter.scene, this.adapter.statParams.getPageId(), this.adapter.statParams.getExtraData(), this.adapter.statParams.getSearchId()));
        b.putSerializable("com.tencent.assistant.ACTION_URL", this.appModel.actionUrl);
        // Needs appModel.actionUrl to be set, since its url is read directly; the whole actionUrl
        // object also travels in the bundle.
        LinkRouter.launchInternalUrl(this.adapter.context, this.appModel.actionUrl.url, b);
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public STInfoV2 getStInfo() {
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.adapter.context, this.appModel, RankClassicListAdapter.buildSlotId(this.adapter, this.position), 200, null);
        if (stInfo != null) {
            // Extra data is the scene and listId joined by "|", so scene 2001 and listId 3 give
            // "2001|3".
            stInfo.extraData = String.valueOf(this.adapter.scene) + "|" + this.adapter.listId;
        }
        return stInfo;
    }
}
