package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Shows one item at a time and rolls the next one in from below: a subclass fills the view that comes next
 * (getCurrentItemView) and then calls showNextItem. Two single-line text views are used unless the layout
 * gives its own.
 */
public class CycleShowView extends ViewSwitcher {

    private static final long ROLL_DURATION = 400L;

    public CycleShowView(Context context) {
        this(context, null);
    }

    public CycleShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        in.setDuration(ROLL_DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ROLL_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    private void ensureItemViews() {
        while (getChildCount() < 2) {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The view that will show the next item. */
    public View getCurrentItemView() {
        ensureItemViews();
        return getNextView();
    }

    /** Rolls the view filled through getCurrentItemView into sight. */
    public void showNextItem() {
        ensureItemViews();
        showNext();
    }
}
