package com.tencent.assistantv2.activity;

/**
 * Runnable that calls access$5600 on the listener's activity with true.
 */
class OemTabVisibilityRunnable implements Runnable
{
    final TabScrollListener2 listener;

    OemTabVisibilityRunnable(TabScrollListener2 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        OemAssistantTabActivity.access$5600(this.listener.activity, true);
    }
}
