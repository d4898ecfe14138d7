/*
 * Animation listener for a TotalTabLayout. When an animation ends it clears the animating flag. If
 * the selected tab differs from the last animated index, it posts a message so the layout's
 * handler starts the next animation.
 */
package com.tencent.assistant.component;

import android.os.Message;
import android.view.animation.Animation;

class TotalTabAnimationListener implements Animation.AnimationListener {

    final TotalTabLayout tabLayout;

    TotalTabAnimationListener(TotalTabLayout totalTabLayout) {
        this.tabLayout = totalTabLayout;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.tabLayout.mIsAniming = false;
        // The selected tab changed while animating: animate on to it
        if (this.tabLayout.mCurrentTabIndex != this.tabLayout.mLastAnimIndex) {
            // Message.obtain leaves what at 0, the code that TotalTabHandler treats as a translate
            // request. arg1 carries mCurrentTabIndex and arg2 carries mLastAnimIndex.
            Message obtain = Message.obtain();
            obtain.arg1 = this.tabLayout.mCurrentTabIndex;
            obtain.arg2 = this.tabLayout.mLastAnimIndex;
            this.tabLayout.animationHandler.sendMessage(obtain);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
