/*
 * Handler that runs messages against AppDetailActivityV5: message 1 pauses the tab view's picture
 * viewer, message 2 scrolls the pager's inner scroll view, and other what values do nothing.
 */
package com.tencent.assistantv2.activity;

import android.os.Handler;
import android.os.Message;

class AppDetailHandler extends Handler {

    final AppDetailActivityV5 activity;

    AppDetailHandler(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 pauses the tab view's picture viewer and flags a pending refresh. Without a tab view
            // nothing happens.
            case 1:
                if (this.activity.tabView != null) {
                    this.activity.tabView.pausePicViewer();
                    this.activity.pendingRefresh = true;
                    return;
                }
                return;
            case 2:
                if (this.activity.isPendingDownload()) {
                    // Scrolls by the negated arg1, so an arg1 of 30 moves the view by -30; when no
                    // download is pending, the message is dropped.
                    this.activity.viewPager.getInnerScrollView().scrollDeltaY(-msg.arg1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
