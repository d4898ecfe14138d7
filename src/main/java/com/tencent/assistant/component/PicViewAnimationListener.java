/*
 * Reacts to the end of a PicView animation by clearing animationFlag. It then sends the handler
 * message 0 with the pending request if one is stored, or message 1 if only failFlag is set; with
 * neither, nothing is sent. Codes 0 and 1 are the success and failure cases PicViewHandler
 * handles.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class PicViewAnimationListener implements Animation.AnimationListener {
    final PicView picView;

    PicViewAnimationListener(PicView picView) {
        this.picView = picView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.picView.animationFlag = false;
        if (this.picView.request != null) {
            this.picView.mHandler.obtainMessage(0, this.picView.request).sendToTarget();
        } else if (this.picView.failFlag) {
            this.picView.mHandler.sendEmptyMessageDelayed(1, 0L);
        }
    }
}
