package com.tencent.assistantv2.activity;

/**
 * Posted click that runs the score switcher's click handling through performClick.
 */
class OemTabClickRunnable implements Runnable
{
    final OemTabPanelSlideListener listener;

    OemTabClickRunnable(OemTabPanelSlideListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.switcher.performClick();
    }
}
