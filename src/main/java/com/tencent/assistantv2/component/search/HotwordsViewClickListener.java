/*
 * Click handler for a SearchHotwordsView that refreshes the view when clicked and supplies the
 * statistics info for that click.
 */
package com.tencent.assistantv2.component.search;

import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class HotwordsViewClickListener extends OnTMAParamClickListener {
    final SearchHotwordsView view;

    HotwordsViewClickListener(SearchHotwordsView view) {
        this.view = view;
    }

    @Override
    public void onTMAClick(View view) {
        this.view.refreshView();
    }

    @Override
    public STInfoV2 getStInfo() {
        STInfoV2 stInfoV2 = null;
        // Statistics info is built only when the view sits in a BaseActivity; in any other context
        // null is returned.
        if (this.view.getContext() instanceof BaseActivity) {
            stInfoV2 = STInfoBuilder.buildSTInfo(this.view.getContext(), 200);
            // The slot suffix "102" differs from the more-button handler's "103", which keeps the
            // two clicks apart in reports.
            stInfoV2.slotId = STInfoUtils.appendSuffix("04", "102");
        }
        return stInfoV2;
    }
}
