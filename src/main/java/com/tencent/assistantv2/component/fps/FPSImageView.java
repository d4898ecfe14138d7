package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for list rows that skips the layout request when only its picture changes and its size stays,
 * so scrolling lists redraw without laying out again.
 */
public class FPSImageView extends ImageView {

    private boolean inSetImage;

    public FPSImageView(Context context) {
        super(context);
    }

    public FPSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        this.inSetImage = true;
        super.setImageResource(resId);
        this.inSetImage = false;
    }

    @Override
    public void requestLayout() {
        if (this.inSetImage && getWidth() > 0 && getHeight() > 0) {
            invalidate();
            return;
        }
        super.requestLayout();
    }
}
