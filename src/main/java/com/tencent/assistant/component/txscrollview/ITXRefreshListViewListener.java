package com.tencent.assistant.component.txscrollview;

import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;

/**
 * Told by a pull-to-refresh list when the user asks for a refresh (pulled from the start) or for
 * the next page (reached the end).
 */
public interface ITXRefreshListViewListener {
    void onTXRefreshListViewRefresh(ScrollState scrollState);
}
