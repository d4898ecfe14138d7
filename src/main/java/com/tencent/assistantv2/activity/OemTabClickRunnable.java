package com.tencent.assistantv2.activity;

/**
 * Posted click that runs the score switcher's click handling through performClick.
 */
class OemTabClickRunnable implements Runnable
{
    final TabScrollListener2 listener;

    OemTabClickRunnable(TabScrollListener2 listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.switcher.performClick();
    }
}
