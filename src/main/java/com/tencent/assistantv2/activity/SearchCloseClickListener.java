/*
 * Closes the search activity on click and supplies the click's statistics info under page 200,
 * with a slot id built from "03" and "001".
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class SearchCloseClickListener extends OnTMAParamClickListener
{
    final SearchActivity activity;

    SearchCloseClickListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onTMAClick(final View view) {
        // Finishes unconditionally, unlike the clear listener, which stays open while hot words
        // are showing.
        this.activity.finish();
    }
    
    @Override
    public STInfoV2 getStInfo() {
        final STInfoV2 info = STInfoBuilder.buildSTInfo(this.activity, 200);
        info.slotId = STInfoUtils.appendSuffix("03", "001");
        return info;
    }
}
