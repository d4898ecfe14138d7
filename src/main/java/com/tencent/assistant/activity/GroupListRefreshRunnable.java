/*
 * Asks GroupListActivity's group manager to refresh the first page for the activity's current
 * group type.
 */
package com.tencent.assistant.activity;

class GroupListRefreshRunnable implements Runnable {
    final GroupListActivity activity;

    GroupListRefreshRunnable(GroupListActivity groupListActivity) {
        this.activity = groupListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.groupManager.refreshFirstPage(this.activity.groupType);
    }
}
