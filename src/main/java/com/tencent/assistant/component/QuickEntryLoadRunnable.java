/*
 * Task that reads the saved quick entrance notifications into the view's cache. It takes the
 * view's priority from the first entry, and an empty result leaves the priority unchanged.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.model.QuickEntranceNotify;

class QuickEntryLoadRunnable implements Runnable {
   final QuickEntranceView entranceView;

   QuickEntryLoadRunnable(QuickEntranceView entranceView) {
      super();
      this.entranceView = entranceView;
   }

   @Override
   public void run() {
      this.entranceView.notifyCache = this.entranceView.readFromDB();
      if(this.entranceView.notifyCache.size() > 0) {
         this.entranceView.priority = ((QuickEntranceNotify)this.entranceView.notifyCache.get(0)).priority;
      }
   }
}
