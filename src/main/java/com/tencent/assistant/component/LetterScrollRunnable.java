/*
 * Posted task that selects a list position in the pre-install list and logs it, reaching the list
 * through the listener that created it.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.utils.XLog;

class LetterScrollRunnable implements Runnable {
   final int position;
   final LetterChangedListener listener;

   LetterScrollRunnable(LetterChangedListener listener, int position) {
      super();
      this.listener = listener;
      this.position = position;
   }

   @Override
   public void run() {
      this.listener.listView.mListView.setSelection(this.position);
      XLog.d("robin", "setSelection : " + this.position);
   }
}
