/*
 * Deferred refresh of a ListItemInfoView with a captured AppDownloadState. It keeps the id of the
 * app that state belongs to, so when it runs it can check the view still shows that app and skip
 * stale updates.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.model.AppDownloadState;

class ListItemRefreshTask implements Runnable
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final ListItemInfoView view;

    final AppDownloadState appModel;

    final String appId;

    // ===========================================================
    // Constructors
    // ===========================================================
    ListItemRefreshTask(ListItemInfoView view, String id, AppDownloadState model)
    {
        this.view = view;
        this.appId = id;
        this.appModel = model;
    }

    /**
     * 视图仍对应该应用时刷新其状态
     */
    public void run()
    {
        // appId must be non-null, since equals is called on it; a view with no appModel is
        // skipped.
        if (view.appModel != null && appId.equals(view.appModel.getAppId()))
        {
            view.refreshState(appModel);
        }
    }
}
