package com.tencent.assistant.activity.pictureprocessor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress bar that tells its listener every time it draws a frame.
 */
public class DrawCallbackProgressBar extends ProgressBar {

    private PictureProcessorListener drawCallback;

    public DrawCallbackProgressBar(Context context) {
        super(context);
    }

    public DrawCallbackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCallback(PictureProcessorListener callback) {
        this.drawCallback = callback;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCallback != null) {
            drawCallback.onDraw();
        }
    }
}
