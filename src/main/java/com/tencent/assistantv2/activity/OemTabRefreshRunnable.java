package com.tencent.assistantv2.activity;

/**
 * Shows the bubbles again on the activity held by the given OemTabPanelSlideListener.
 */
class OemTabRefreshRunnable implements Runnable
{
    final OemTabPanelSlideListener listener;

    OemTabRefreshRunnable(OemTabPanelSlideListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.showBubbles();
    }
}
