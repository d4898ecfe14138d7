/*
 * A clickable text span that passes each tap on its text to a wrapped View.OnClickListener and
 * draws the text in opaque blue with no underline. Its dialog-button callback does nothing.
 */
package com.tencent.assistant.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AboutDeclareClickableSpan extends ClickableSpan implements DialogInterface.OnClickListener {

    private final View.OnClickListener listener;
    final AboutDeclareActivity activity;

    public AboutDeclareClickableSpan(AboutDeclareActivity aboutDeclareActivity, View.OnClickListener onClickListener) {
        this.activity = aboutDeclareActivity;
        this.listener = onClickListener;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        this.listener.onClick(view);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        // Alpha 255 makes the blue fully opaque. The super method is not called, so the default
        // link colour and underline are never applied.
        textPaint.setColor(Color.argb(255, 0, 163, 239));
        textPaint.setUnderlineText(false);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
