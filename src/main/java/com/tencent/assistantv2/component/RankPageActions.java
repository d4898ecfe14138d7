package com.tencent.assistantv2.component;

/**
 * What a rank list tells the page that holds it: show the list, an error page or nothing, or redraw.
 */
public interface RankPageActions {
    void showList();

    void showError(int errorType);

    void showNothing();

    void refreshData();
}
