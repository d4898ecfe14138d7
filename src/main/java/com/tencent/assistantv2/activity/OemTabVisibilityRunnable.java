package com.tencent.assistantv2.activity;

/**
 * Shows the second child of the listener's activity's score switcher.
 */
class OemTabVisibilityRunnable implements Runnable
{
    final OemTabPanelSlideListener listener;

    OemTabVisibilityRunnable(OemTabPanelSlideListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.switchScoreView(true);
    }
}
