package com.tencent.assistant.apilevel;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The black full-screen layer a web page's video plays in; it takes every touch, so nothing below it reacts.
 */
public class FullscreenFrameLayout extends FrameLayout {

    public FullscreenFrameLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
