/*
 * Handles clicks on one app row of a RankClassicListAdapter: opening the app's detail screen and
 * supplying the click's stat record. Both methods read the adapter's context, scene, list ids and
 * statParams when called, so they reflect the adapter's values at click time.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class RankClassicDetailClickListener extends OnTMAParamClickListener {
    final RankClassicListAdapter adapter;
    final SimpleAppModel appModel;
    final int position;

    RankClassicDetailClickListener(RankClassicListAdapter rankClassicListAdapter, SimpleAppModel simpleAppModel, int i) {
        this.adapter = rankClassicListAdapter;
        this.appModel = simpleAppModel;
        this.position = i;
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.adapter.context, AppDetailActivityV5.class);
        // The previous page tag is added only when the context is a BaseActivity.
        if (this.adapter.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.adapter.context).getDefaultPageTag());
        }
        intent.putExtra("simpleModeInfo", this.appModel);
        // The stat extra data joins statParams' extra data, categoryId and listId with "|", for
        // example extra "x", category 12 and list 3 give "x|12|3".
        intent.putExtra("statInfo", new StatInfo(this.appModel.apkId, this.adapter.scene, this.adapter.statParams.getPageId(), this.adapter.statParams.getExtraData() + "|" + this.adapter.categoryId + "|" + this.adapter.listId, this.adapter.statParams.getSearchId()));
        this.adapter.context.startActivity(intent);
    }

    @Override // com.tencent.assistant.component.listener.OnTMAParamClickListener
    public STInfoV2 getStInfo() {
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.adapter.context, this.appModel, RankClassicListAdapter.buildSlotId(this.adapter, this.position), 200, null);
        if (stInfo != null) {
            String extrasForST = String.valueOf(this.adapter.scene);
            // With no extra data the field is just the scene, such as "2001"; otherwise scene
            // 2001, extra "x", appId 5, apkId 7 and listId 3 give "2001|x|5|7|3".
            if (!TextUtils.isEmpty(this.adapter.statParams.getExtraData())) {
                extrasForST = extrasForST + "|" + this.adapter.statParams.getExtraData() + "|" + this.appModel.appId + "|" + this.appModel.apkId + "|" + this.adapter.listId;
            }
            stInfo.extraData = extrasForST;
        }
        return stInfo;
    }
}
