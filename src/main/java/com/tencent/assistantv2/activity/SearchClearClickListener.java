/*
 * Handles the clear control. When hot words are showing, it empties the search field and keeps the
 * screen open; otherwise it closes the activity. It also supplies the statistics info for the
 * click.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class SearchClearClickListener extends OnTMAParamExClickListener
{
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onTMAClick(final View view) {
        if (this.activity.hotWordsVisible) {
            // Setting null text empties the field and fires any attached text watcher. The caret
            // is then placed at the start of the empty text.
            this.activity.searchBar.getEditText().setText(null);
            this.activity.searchBar.getEditText().setSelection(0);
            this.activity.getUiHandler();
        }
        else {
            this.activity.finish();
        }
    }
    
    @Override
    public STInfoV2 getStInfo(final View v) {
        final STInfoV2 info = STInfoBuilder.buildSTInfo(this.activity, 200);
        // The slot id joins "03" and "003" through appendSuffix. The close and submit listeners
        // use "001" and "004" with the same prefix and page 200.
        info.slotId = STInfoUtils.appendSuffix("03", "003");
        return info;
    }
}
