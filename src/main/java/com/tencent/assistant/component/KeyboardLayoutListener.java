/*
 * On each global layout of the comment dialog, scrolls its scroll view to offset 40. When the root
 * view is more than 100 pixels taller than the scroll view, it also posts a further scroll down
 * 300 ms later.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final PopViewDialog dialog;

   KeyboardLayoutListener(PopViewDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override  //android.view.ViewTreeObserver.OnGlobalLayoutListener
   public void onGlobalLayout() {
      this.dialog.scrollView.scrollTo(0, 40);
      if(this.dialog.scrollView.getRootView().getHeight() - this.dialog.scrollView.getHeight() > 0x64) {
         new Handler().postDelayed(new ScrollToBottomRunnable(this), 300);
      }
   }
}
