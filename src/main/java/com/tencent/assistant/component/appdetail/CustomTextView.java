package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Section title on the app detail page that tells its owner once each time it is first drawn on
 * screen, so the owner can report the section's exposure.
 */
public class CustomTextView extends TextView {

    /** The owner of a section title, told when the title is shown. */
    public interface CustomTextViewInterface {
        void viewExposureST();
    }

    private CustomTextViewInterface stListener;
    private boolean exposed = false;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStListener(CustomTextViewInterface listener) {
        stListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!exposed && stListener != null && getVisibility() == VISIBLE) {
            exposed = true;
            stListener.viewExposureST();
        }
    }
}
