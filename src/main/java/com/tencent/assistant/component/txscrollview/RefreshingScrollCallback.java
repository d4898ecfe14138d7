package com.tencent.assistant.component.txscrollview;

/**
 * Tells the list's refresh listener once the layout has scrolled to its refreshing position.
 */
class RefreshingScrollCallback implements TXScrollViewBase.ISmoothScrollRunnableListener {

    final TXRefreshScrollViewBase<?> view;

    RefreshingScrollCallback(TXRefreshScrollViewBase<?> view) {
        this.view = view;
    }

    @Override
    public void onSmoothScrollFinished() {
        view.notifyRefresh();
    }
}
