package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view of the sliding drawer that the user can scroll only while a drawer is open.
 */
public class CustomScrollView extends ScrollView {

    private boolean scrollFlag = false;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollFlag(boolean flag) {
        scrollFlag = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollFlag && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollFlag && super.onTouchEvent(ev);
    }
}
