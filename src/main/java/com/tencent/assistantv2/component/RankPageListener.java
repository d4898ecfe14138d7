package com.tencent.assistantv2.component;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

/**
 * Follows the scrolling of a rank page's list and redraws its rows, as list scroll listener and as the rows'
 * invalidater.
 */
class RankPageListener extends ListViewScrollListener {

    final AppRankListPage page;

    RankPageListener(AppRankListPage page) {
        this.page = page;
    }
}
