package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.component.txscrollview.IScrollListener;

/**
 * Scroll listener of a TXRefreshGetMoreListView that holds view updates back while the list
 * flings and delivers them once it is touched or at rest.
 */
public class TXRefreshGetMoreListViewScrollListener extends ListViewScrollListener implements IScrollListener {
}
