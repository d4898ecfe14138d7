package com.tencent.assistantv2.activity;

/**
 * Runnable that re-evaluates the activity's tab state through updateTabState.
 */
class OemAssistantTabUpdateRunnable implements Runnable
{
    final OemAssistantTabActivity activity;

    OemAssistantTabUpdateRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.updateTabState();
    }
}
