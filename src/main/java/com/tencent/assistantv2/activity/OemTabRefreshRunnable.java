package com.tencent.assistantv2.activity;

/**
 * Shows the bubbles again on the activity held by the given TabScrollListener2.
 */
class OemTabRefreshRunnable implements Runnable
{
    final TabScrollListener2 listener;

    OemTabRefreshRunnable(TabScrollListener2 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.showBubbles();
    }
}
