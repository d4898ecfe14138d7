/*
 * Submits the search from the search button. It chooses the source scene, applies a one-shot
 * preset query when both preset fields are set, refuses blank input with a toast, and otherwise
 * cancels pending match work and searches. It also supplies the click's statistics info.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class SearchSubmitClickListener extends OnTMAParamClickListener
{
    final SearchActivity activity;

    SearchSubmitClickListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onTMAClick(final View view) {
        // Without a usable preset, the scene comes from the result pages, or falls back to 2007
        // when they are null.
        if (TextUtils.isEmpty(this.activity.presetKeyword) || TextUtils.isEmpty(this.activity.presetExtra)) {
            if (this.activity.resultPages != null) {
                this.activity.sourceScene = this.activity.resultPages.getSourceScene();
            }
            else {
                this.activity.sourceScene = 2007;
            }
        }
        else {
            // The preset extra replaces the query, and the presets are cleared so that a second
            // click searches the field's text. 200705 tags this path.
            this.activity.searchBar.setQueryText(this.activity.presetExtra);
            this.activity.presetKeyword = null;
            this.activity.presetExtra = null;
            this.activity.sourceScene = 200705;
        }
        final String strWord = this.activity.searchBar.getQueryText();
        // Whitespace-only text such as "  " is treated as blank, and nothing is cancelled.
        if (TextUtils.isEmpty(strWord) || TextUtils.isEmpty(strWord.trim())) {
            Toast.makeText(this.activity, R.string.search_blank, Toast.LENGTH_SHORT).show();
        }
        else {
            // Unlike the Enter key path, this path does not call doReportSearchEvent.
            this.activity.uiHandler.removeMessages(0);
            this.activity.searchModule.cancelRequest(this.activity.loadState);
            this.activity.searchWithoutTab();
        }
    }
    
    @Override
    public STInfoV2 getStInfo() {
        final STInfoV2 info = STInfoBuilder.buildSTInfo(this.activity, 200);
        // Prefix "03" with suffix "004"; the clear and close listeners use "003" and "001".
        info.slotId = STInfoUtils.appendSuffix("03", "004");
        return info;
    }
}
