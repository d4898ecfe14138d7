/*
 * Runs on the manager's handler thread. If more than nine actions are already queued it flushes
 * them to storage, then it queues the action built from the given info.
 */
package com.tencent.assistantv2.st.business;

import com.tencent.assistantv2.st.page.STInfoV2;

class UserActionReportTask implements Runnable {
    final STInfoV2 info;
    final UserActionSTManager manager;

    UserActionReportTask(UserActionSTManager userActionSTManager, STInfoV2 info) {
        this.manager = userActionSTManager;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.manager.actionList.size() > 9) {
            this.manager.flushActions();
        }
        this.manager.actionList.add(this.manager.buildUserAction(this.info));
    }
}
