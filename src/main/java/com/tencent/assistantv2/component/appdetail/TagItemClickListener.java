package com.tencent.assistantv2.component.appdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistantv2.activity.ShowSameTagAppsActivity;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Opens the list of apps that share a tag of the detail page's app, reporting the tag's click.
 */
class TagItemClickListener extends OnTMAParamExClickListener {

    final DetailTagItemView view;
    final AppTagInfo tagInfo;
    final long appId;
    final String pageTag;
    final int position;

    TagItemClickListener(DetailTagItemView view, AppTagInfo tagInfo, long appId, String pageTag, int position) {
        this.view = view;
        this.tagInfo = tagInfo;
        this.appId = appId;
        this.pageTag = pageTag;
        this.position = position;
    }

    @Override
    public void onTMAClick(View v) {
        if (this.tagInfo == null) {
            return;
        }
        Context context = this.view.getContext();
        Intent intent = new Intent(context, ShowSameTagAppsActivity.class);
        intent.putExtra("tag_id", this.tagInfo.name);
        intent.putExtra("tag_name", this.tagInfo.name);
        intent.putExtra("tag_app_id", String.valueOf(this.appId));
        context.startActivity(intent);
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        STInfoV2 info = STInfoBuilder.buildSTInfo(this.view.getContext(), 200);
        if (info != null) {
            info.slotId = STInfoUtils.appendIndex(this.pageTag, this.position);
            info.appId = this.appId;
        }
        return info;
    }
}
