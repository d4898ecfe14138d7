/*
 * Animation end listener that calls setOffToOnView on its SwitchButton when the animation it is
 * attached to ends.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class SwitchButtonOffToOnListener extends AnimationEndListener {

    final SwitchButton switchButton;

    SwitchButtonOffToOnListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    public void onAnimationEnd(Animation animation) {
        this.switchButton.setOffToOnView();
    }
}
