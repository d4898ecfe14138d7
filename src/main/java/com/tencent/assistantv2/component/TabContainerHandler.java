/*
 * Handler that passes tab messages to its CategoryTabView. It drops them when the view's context
 * is null or is an Activity that is finishing.
 */
package com.tencent.assistantv2.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TabContainerHandler extends Handler {
    final CategoryTabView owner;

    TabContainerHandler(CategoryTabView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // A context that is not an Activity always lets messages through.
        super.handleMessage(msg);
        // ignore messages once the hosting activity is finishing
        if (this.owner.context != null && (!(this.owner.context instanceof Activity) || !((Activity) this.owner.context).isFinishing())) {
            // what = 0 passes arg1 and arg2 to handleTabMessage, what = 1 refreshes, and any other
            // value is ignored.
            switch (msg.what) {
                case 0:
                    this.owner.handleTabMessage(msg.arg1, msg.arg2);
                    return;
                case 1:
                    this.owner.refresh();
                    return;
            }
        }
    }
}
