package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view for list rows that skips the layout request when only its picture changes and its size stays,
 * so scrolling lists redraw without laying out again.
 */
public class FPSImageView extends ImageView {

    private boolean inSetImage;

    private int oldDrawableWidth;

    private int oldDrawableHeight;

    public FPSImageView(Context context) {
        super(context);
    }

    public FPSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        Drawable old = getDrawable();
        this.oldDrawableWidth = old != null ? old.getIntrinsicWidth() : -1;
        this.oldDrawableHeight = old != null ? old.getIntrinsicHeight() : -1;
        this.inSetImage = true;
        super.setImageResource(resId);
        this.inSetImage = false;
    }

    @Override
    public void requestLayout() {
        Drawable current = getDrawable();
        if (this.inSetImage && getWidth() > 0 && getHeight() > 0 && current != null
                && current.getIntrinsicWidth() == this.oldDrawableWidth
                && current.getIntrinsicHeight() == this.oldDrawableHeight) {
            invalidate();
            return;
        }
        super.requestLayout();
    }
}
