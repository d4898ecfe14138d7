/*
 * Delayed task posted by KeyboardLayoutListener that scrolls the comment dialog's scroll view down
 * to vertical offset 1000, well below the 40 set on each layout.
 */
package com.tencent.assistant.component;

class ScrollToBottomRunnable implements Runnable {
   final KeyboardLayoutListener listener;

   ScrollToBottomRunnable(KeyboardLayoutListener listener) {
      super();
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.dialog.scrollView.scrollTo(0, 0x3E8);
   }
}
