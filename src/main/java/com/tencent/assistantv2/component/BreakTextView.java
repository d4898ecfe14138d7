package com.tencent.assistantv2.component;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that tells its listener, after each layout, whether its text had to be cut to fit its lines:
 * onChecked(true) when some of it is hidden, onChecked(false) when all of it shows.
 */
public class BreakTextView extends TextView {

    private SwitchStateListener listener;

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.listener != null) {
            this.listener.onChecked(isBroken());
        }
    }

    /** True when the last shown line is ellipsized or there are more lines than may show. */
    public boolean isBroken() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        if (lines > getMaxLines()) {
            return true;
        }
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
