/*
 * Click listener for special-topic items. It reads the AppGroupInfo stored on the clicked view
 * under tag_group_app_info. It then either routes the item's action URL through LinkRouter,
 * passing the URL object in a bundle, or opens SpecailTopicDetailActivity with the group info as
 * an extra.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.SpecailTopicDetailActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

class SpecialTopicClickListener extends OnTMAParamClickListener {

    final SpecialTopicAdapter adapter;
    final STInfoV2 stInfo;

    SpecialTopicClickListener(SpecialTopicAdapter adapter, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {
        AppGroupInfo groupInfo = (AppGroupInfo) view.getTag(R.id.tag_group_app_info);
        // A missing actionUrl or an empty url falls back to the detail screen. The view must carry
        // the tag, since the group info is dereferenced here.
        if (groupInfo.actionUrl != null && !TextUtils.isEmpty(groupInfo.actionUrl.url)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.tencent.assistant.ACTION_URL", groupInfo.actionUrl);
            LinkRouter.launchInternalUrl(adapter.context, groupInfo.actionUrl.url, bundle);
        } else {
            Intent intent = new Intent(adapter.context, SpecailTopicDetailActivity.class);
            intent.putExtra("com.tencent.assistant.APP_GROUP_INFO", groupInfo);
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        // A null report is returned as is; otherwise action 200 is stamped on the object passed in
        // at construction.
        if (stInfo != null) {
            stInfo.actionId = 200;
        }
        return stInfo;
    }

}
