package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.model.SimpleEbookModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Opens the page a smart list book row links to, reporting the row's click (action 200).
 */
class EbookMoreClickListener extends OnTMAParamExClickListener {

    final EbookNormalItemBuilder builder;
    final Context context;
    final int position;
    final SimpleEbookModel model;
    final SmartListConfig config;

    EbookMoreClickListener(EbookNormalItemBuilder builder, Context context, int position, SimpleEbookModel model, SmartListConfig config) {
        this.builder = builder;
        this.context = context;
        this.position = position;
        this.model = model;
        this.config = config;
    }

    @Override
    public void onTMAClick(View v) {
        if (this.model != null && !TextUtils.isEmpty(this.model.jumpUrl)) {
            LinkRouter.launchUrl(this.context, this.model.jumpUrl);
        }
    }

    @Override
    public STInfoV2 getStInfo(View v) {
        STInfoV2 info = this.config != null ? this.config.getStInfo() : null;
        if (info != null) {
            info.actionId = 200;
        }
        return info;
    }
}
