package com.tencent.assistantv2.activity;

import com.tencent.assistant.utils.XLog;

import com.tencent.assistantv2.component.AnimationProgressCallback;

class OemAssistantTabScrollListener implements AnimationProgressCallback
{
    final OemAssistantTabActivity activity;

    OemAssistantTabScrollListener(OemAssistantTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onEnd() {
    }

    @Override
    public void onSlide(float curX, float curY, int currentWindow, float totalDistance) {
        // Acts only with no drag offset and the slide progress strictly between 0 and one half.
        // Progress times 500 is passed as a long, e.g. 0.3 becomes 150.
        if (this.activity.dragOffset == 0.0f && this.activity.slideAnimation.getProgress() < 0.5f && this.activity.slideAnimation.getProgress() > 0.0f) {
            OemAssistantTabActivity.access$4100(this.activity, false, (long)(this.activity.slideAnimation.getProgress() * 500.0f));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float curX, float curY, int currentWindow, float totalDistance) {
        // With no tab node, or a node in state -1, the coordinates go to access$3600. Otherwise
        // only a positive curY updates the tab state.
        if (this.activity.tabNode == null || this.activity.tabNode.getState() == -1) {
            OemAssistantTabActivity.access$3600(this.activity, curX, curY, totalDistance);
        } else {
            XLog.i(this.activity.logTag, ">>22scroll changed>>moveY=" + curY);
            if (curY > 0) {
                this.activity.updateTabState();
            }
        }
        // Runs on every update, whichever branch was taken.
        this.activity.refreshScrollState();
    }
}
