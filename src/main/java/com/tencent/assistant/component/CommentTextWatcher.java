package com.tencent.assistant.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher for the comment box. It keeps a character counter up to date and holds the box to
 * at most 6 lines.
 */
class CommentTextWatcher implements TextWatcher {
   final PopViewDialog dialog;

   CommentTextWatcher(PopViewDialog dialog) {
      this.dialog = dialog;
   }

   @Override  //android.text.TextWatcher
   public void afterTextChanged(Editable s) {
      String string = s.toString();
      // The counter always shows the current length. For example, 37 typed characters are passed
      // in as 37.
      this.dialog.overMoreText.setText(String.format(this.dialog.mContext.getString(0x7F0A00F5), new Object[]{string.length()}));
      // At 100 or more characters the counter is shown in opaque red.
      if(string.length() >= 100) {
         this.dialog.overMoreText.setVisibility(View.VISIBLE);
         this.dialog.overMoreText.setTextColor(0xFFFF0000);
      }
      else {
         // From 1 to 99 characters it uses the normal resource color. Empty text hides the counter.
         if(string.length() > 0) {
            this.dialog.overMoreText.setVisibility(View.VISIBLE);
            this.dialog.overMoreText.setTextColor(this.dialog.mContext.getResources().getColor(0x7F080040));
         }
         else {
            this.dialog.overMoreText.setVisibility(View.GONE);
         }
      }

      // Too many lines: drop the character just typed (or the last one)
      if(this.dialog.contentView.getLineCount() > 6) {
         String text = s.toString();
         int selectionStart = this.dialog.contentView.getSelectionStart();
         // With a collapsed cursor inside the text, the character before it is removed. For
         // example, "abc|d" becomes "abd". Any other case, including a cursor at the end, drops
         // the last character.
         if(selectionStart == this.dialog.contentView.getSelectionEnd() && selectionStart < text.length() && selectionStart >= 1) {
            text = text.substring(0, selectionStart - 1) + text.substring(selectionStart);
         }
         else {
            text = text.substring(0, text.length() - 1);
         }

         // setText fires this watcher again, so characters keep being removed until 6 lines or
         // fewer remain.
         this.dialog.contentView.setText(text);
         // The cursor always moves to the end after trimming, not back to where it was.
         this.dialog.contentView.setSelection(this.dialog.contentView.getText().length());
      }
   }

   @Override  //android.text.TextWatcher
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override  //android.text.TextWatcher
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
