package com.tencent.assistantv2.component.banner;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * A click on an image-and-text banner opens its action URL; the slot combines the page name and the item index.
 */
class ImageTextBannerClickListener extends OnTMAParamClickListener {
    final ImageTextBanner owner;
    final Context context;
    final int index;

    ImageTextBannerClickListener(ImageTextBanner owner, Context context, int index) {
        this.owner = owner;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onTMAClick(View view) {
        LinkRouter.launchActionUrl(this.context, this.owner.banner.actionUrl);
    }

    @Override
    public STInfoV2 getStInfo() {
        STInfoV2 info = STInfoBuilder.buildSTInfo(this.context, 200);
        if (info != null) {
            info.slotId = STInfoUtils.appendIndex(this.owner.pageName, this.index);
        }
        return info;
    }
}
