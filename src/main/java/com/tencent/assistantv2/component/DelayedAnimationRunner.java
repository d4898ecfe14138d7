/*
 * Runnable that starts a given scale animation on the container's second image view when run, so
 * the start can be posted or delayed.
 */
package com.tencent.assistantv2.component;

import android.view.animation.ScaleAnimation;

class DelayedAnimationRunner implements Runnable {
   final ScaleAnimation animation;
   final TxManagerCommContainView container;

   DelayedAnimationRunner(TxManagerCommContainView txmanagercommcontainview, ScaleAnimation scaleanimation) {
      this.container = txmanagercommcontainview;
      this.animation = scaleanimation;
   }

   public void run() {
      this.container.secondImageView.startAnimation(this.animation);
   }
}
