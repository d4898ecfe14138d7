package com.tencent.assistantv2.activity;

/**
 * Runnable that carries a tag string into access$3900 on the given activity.
 */
class OemAssistantTabLoadRunnable implements Runnable
{
    final OemAssistantTabActivity activity;
    final String tag;

    OemAssistantTabLoadRunnable(
        OemAssistantTabActivity activity,
        final String tag
    ) {
        this.activity = activity;
        this.tag = tag;
    }
    
    @Override
    public void run() {
        OemAssistantTabActivity.access$3900(this.activity, this.tag);
    }
}
