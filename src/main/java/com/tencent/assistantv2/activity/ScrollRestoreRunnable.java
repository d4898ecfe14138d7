package com.tencent.assistantv2.activity;

/**
 * Posted 10 ms after a collapse to scale 0 on the score layout; it passes true to toggleScoreView for
 * the parent's activity.
 */
class ScrollRestoreRunnable implements Runnable
{
    final AssistantTabScrollListener parent;
    
    ScrollRestoreRunnable(AssistantTabScrollListener refParent)
    {
        parent = refParent;
    }
    
    @Override
    public void run()
    {
        parent.activity.toggleScoreView(true);
    }
}
