/*
 * Forwards a click on a hot word item to that item's listener, reporting status 200 first, and
 * does nothing when no listener is set.
 */
package com.tencent.assistantv2.component.search;

import android.view.View;

class HotwordItemClickListener implements View.OnClickListener {
    final SearchHotwordsItem item;

    HotwordItemClickListener(SearchHotwordsItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item.listener != null) {
            this.item.reportStatus(200);
            this.item.listener.onHotwordSelected(this.item.hotWord, this.item.position);
        }
    }
}
