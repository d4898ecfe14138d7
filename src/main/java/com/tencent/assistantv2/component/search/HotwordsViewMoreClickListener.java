/*
 * Click handler for the more action of a SearchHotwordsView: it passes the click on to the view's
 * itemClickListener, if one is set, and supplies statistics info for the click.
 */
package com.tencent.assistantv2.component.search;

import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class HotwordsViewMoreClickListener extends OnTMAParamClickListener {
    final SearchHotwordsView view;

    HotwordsViewMoreClickListener(SearchHotwordsView view) {
        this.view = view;
    }

    @Override
    public void onTMAClick(View view) {
        // With no itemClickListener set, the click is dropped.
        if (this.view.itemClickListener != null) {
            this.view.itemClickListener.onClick(view);
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Outside a BaseActivity null is returned. Otherwise slot suffix "103" and status "01" are
        // set, unlike the refresh handler, which sets no status.
        if (this.view.getContext() instanceof BaseActivity) {
            stInfoV2 = STInfoBuilder.buildSTInfo(this.view.getContext(), 200);
            stInfoV2.slotId = STInfoUtils.appendSuffix("04", "103");
            stInfoV2.status = "01";
        }
        return stInfoV2;
    }
}
