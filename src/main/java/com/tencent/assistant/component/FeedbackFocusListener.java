/*
 * On click, makes the feedback input field focusable, including in touch mode, and shows its
 * cursor, so a tap lets the field take focus and accept text.
 */
package com.tencent.assistant.component;

import android.view.View;

class FeedbackFocusListener implements View.OnClickListener
{
    final FeedbackInputView feedbackView;

    FeedbackFocusListener(FeedbackInputView feedbackView)
    {
      this.feedbackView = feedbackView;
    }

    @Override
    public void onClick(View v)
    {
      feedbackView.inputView.setFocusable(true);
      feedbackView.inputView.setCursorVisible(true);
      feedbackView.inputView.setFocusableInTouchMode(true);
    }
}
