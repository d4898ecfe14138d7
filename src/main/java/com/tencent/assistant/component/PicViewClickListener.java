/*
 * Forwards clicks on a PicView to its animationListener's onAnimationViewClick, and does nothing
 * while no listener is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class PicViewClickListener implements View.OnClickListener {
    final PicView picView;

    PicViewClickListener(PicView picView) {
        this.picView = picView;
    }

    @Override
    public void onClick(View v) {
        if (this.picView.animationListener != null) {
            this.picView.animationListener.onAnimationViewClick();
        }
    }
}
