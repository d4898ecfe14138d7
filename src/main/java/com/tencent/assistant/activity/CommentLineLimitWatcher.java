/*
 * Watches the reply box of a comment-reply activity: it enables the hint view only while there is
 * text and trims input that grows past six lines.
 */
package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentLineLimitWatcher implements TextWatcher {
    
    final CommentReplyActivity activity;

    CommentLineLimitWatcher(CommentReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.replyHintView.setEnabled(!TextUtils.isEmpty(editable.toString()));
        
        final int MAXLINES = 6 ;
        final int lineCount = activity.replyInput.getLineCount();
        // Deletes a single character per pass; setText below fires this watcher again, so text
        // that is still over the limit is trimmed again.
        if ( lineCount > MAXLINES  ) {
            String tmpString = editable.toString();
            int index = activity.replyInput.getSelectionStart();
            // Falls back to dropping the last character when a range is selected, the cursor is at
            // the very end, or the cursor is at position 0.
            if ( index != activity.replyInput.getSelectionEnd() 
                    || index >= tmpString.length() 
                    ||  index < 1 ) {
                tmpString = tmpString.substring(0, tmpString.length() - 1);
            } else {
                // Removes the character just before the cursor, e.g. "abcdef" with the cursor at 3
                // becomes "ab" + "def" = "abdef".
                tmpString = tmpString.substring(0, index - 1 ) + tmpString.substring(index);
            }
            activity.replyInput.setText(tmpString);
            // Replacing the text resets the cursor, so it is moved to the end of the trimmed text.
            activity.replyInput.setSelection(activity.replyInput.getText().length());
        }
    }
}
