/*
 * Search-card callback that refreshes MainActivity's action header when the hot-words model
 * updates with hasData equal to 0 and the header exists; other values are ignored.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.module.callback.SearchCardCallback;
import com.tencent.assistantv2.model.hotwords.SearchCardList;

class ModelUpdateCallback extends SearchCardCallback {

    final MainActivity activity;

    ModelUpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModelUpdated(SearchCardList searchCardList, int hasData) {
        if (hasData == 0 && this.activity.actionHeader != null) {
            this.activity.actionHeader.refresh();
        }
    }
}
