/*
 * Animation end listener that calls setOnToOffView on its SwitchButton when the animation it is
 * attached to ends.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class SwitchButtonOnToOffListener extends AnimationEndListener {

    final SwitchButton switchButton;

    SwitchButtonOnToOffListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    public void onAnimationEnd(Animation animation) {
        this.switchButton.setOnToOffView();
    }
}
