package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view of the app detail page's forum tab. While scrolling is off it takes no touches, so
 * the outer scroll view scrolls instead.
 */
public class AppBarWebView extends WebView {

    private boolean scrollEnable = true;

    public AppBarWebView(Context context) {
        super(context);
    }

    public AppBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollEnable && super.onTouchEvent(event);
    }
}
