/*
 * Carries a tip string so that showing it can be deferred as a Runnable; run does nothing else.
 */
package com.tencent.assistantv2.activity;

/**
 * Shows the given text as the activity's tip.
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
        // The tag captured at construction is the text that gets shown.
        this.activity.showTip(this.tag);
    }
}
