/*
 * Defers loading of search results. run either loads the given tab or, when the tab is NONE,
 * searches within the current tab, passing the key, the app model and the activity's source scene.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.search.SearchResultTabPagesBase;

class SearchTabLoadRunnable implements Runnable
{
    final SearchActivity activity;
    final SearchResultTabPagesBase.TabType tab;
    final String key;
    final SimpleAppModel app;

    SearchTabLoadRunnable(
        SearchActivity activity,
        final SearchResultTabPagesBase.TabType tab, final String key,
        final SimpleAppModel app
    ) {
        this.activity = activity;
        this.tab = tab;
        this.key = key;
        this.app = app;
    }
    
    @Override
    public void run() {
        if (this.tab != SearchResultTabPagesBase.TabType.NONE) {
            // sourceScene is read when run executes, not at construction, so a change made before
            // the runnable runs is the value used.
            this.activity.resultPages.loadTab(this.tab, this.key, this.activity.sourceScene, this.app);
        } else {
            this.activity.resultPages.searchInCurrentTab(this.key, this.activity.sourceScene, this.app);
        }
    }
}
