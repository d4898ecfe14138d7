package com.tencent.assistant.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Picture pager that stops paging while one of its pictures asks to be shielded (a zoomed picture
 * is being dragged).
 */
public class MyViewPager extends ViewPager implements Shieldable {

    private boolean shield = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setShield(boolean shield) {
        this.shield = shield;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !shield && super.onInterceptTouchEvent(ev);
    }
}
