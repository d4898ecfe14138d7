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
        // Acts only when the header may shrink to nothing and its scale is strictly between 0 and
        // one half: it then collapses in scale times 500 ms, e.g. 0.3 takes 150.
        if (this.activity.minScale == 0.0f && this.activity.scoreAnim.getCurrentScale() < 0.5f && this.activity.scoreAnim.getCurrentScale() > 0.0f) {
            this.activity.animateHeader(false, (long)(this.activity.scoreAnim.getCurrentScale() * 500.0f));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float curX, float curY, int currentWindow, float totalDistance) {
        // With no tip layout, or a tip in state -1, the coordinates scale the header. Otherwise
        // only a positive curY hides the tip.
        if (this.activity.scaleLayout == null || this.activity.scaleLayout.getVisibilityState() == -1) {
            this.activity.applyScrollScale(curX, curY, totalDistance);
        } else {
            XLog.i(this.activity.logTag, ">>22scroll changed>>moveY=" + curY);
            if (curY > 0) {
                this.activity.hideTip();
            }
        }
        // Runs on every update, whichever branch was taken.
        this.activity.reportBottomExposure();
    }
}
