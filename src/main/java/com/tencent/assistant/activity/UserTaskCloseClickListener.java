/*
 * Closing the user-task banner removes the list's header and marks the task as not shown. After
 * 300 ms it asks the activity's handler to refresh the group header.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnUserTaskClickListener;

class UserTaskCloseClickListener extends OnUserTaskClickListener {
    final DownloadActivity activity;

    UserTaskCloseClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // com.tencent.assistant.component.listener.OnUserTaskClickListener
    public void OnUserTaskClick(View view) {
        this.activity.expandableListView.removeHeaderView();
        this.activity.setUserTaskShown(false);
        // Sends what 1, which DownloadMessageHandler maps to updateGroupHeader; the delay comes
        // after the header removal above.
        this.activity.handler.sendEmptyMessageDelayed(1, 300L);
    }
}
