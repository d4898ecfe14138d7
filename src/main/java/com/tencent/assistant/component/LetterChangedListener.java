package com.tencent.assistant.component;

class LetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
   final PreInstallAppListView listView;

   LetterChangedListener(PreInstallAppListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //com.tencent.assistant.component.SideBar.OnTouchingLetterChangedListener
   public void onTouchingLetterChanged(String letter) {
      // Only the first character is used, so the letter must be non-empty; -1 means no entry for
      // that letter and nothing scrolls.
      int position = this.listView.mAdapter.findPositionByLetter(letter.charAt(0));
      if(position != -1) {
         // Posting to the list view defers the selection until the current touch event has been
         // handled.
         this.listView.mListView.post(new LetterScrollRunnable(this, position));
      }
   }
}
