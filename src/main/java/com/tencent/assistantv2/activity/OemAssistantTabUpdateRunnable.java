package com.tencent.assistantv2.activity;

/**
 * Runnable that hides the activity's tip once the returned tab is gone.
 */
class OemAssistantTabUpdateRunnable implements Runnable
{
    final OemAssistantTabActivity activity;

    OemAssistantTabUpdateRunnable(OemAssistantTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.hideTip();
    }
}
