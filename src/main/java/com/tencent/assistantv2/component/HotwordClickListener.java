package com.tencent.assistantv2.component;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.constants.SearchLinkKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.HotWordItem;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Searches for one word of a hot words card. Reports like HotwordsLinkListener, with the word's place in the
 * card as the slot index.
 */
class HotwordClickListener extends OnTMAParamClickListener {

    final HotwordsCardView view;
    final HotWordItem item;
    final int type;
    final int index;

    HotwordClickListener(HotwordsCardView view, HotWordItem item, int type, int index) {
        this.view = view;
        this.item = item;
        this.type = type;
        this.index = index;
    }

    @Override
    public void onTMAClick(View v) {
        String url = "tpmast://search?&" + SearchLinkKeys.SEARCH_WORD + "=" + Uri.encode(this.item.getWord());
        LinkRouter.launchInternalUrl(this.view.getContext(), url, new Bundle());
    }

    @Override
    public STInfoV2 getStInfo() {
        STInfoV2 now = STInfoBuilder.buildSTInfo(this.view.getContext(), 200);
        if (now == null) {
            return null;
        }
        if (this.type == 1) {
            now.slotId = STInfoUtils.appendIndex("04", this.index + 1);
            now.status = "19";
        } else if (this.type == 2) {
            now.scene = this.view.position;
            now.slotId = STInfoUtils.appendIndex("03", this.index + 1);
            now.status = "02";
        } else {
            return null;
        }
        return now;
    }
}
