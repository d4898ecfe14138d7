package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * App icon that can be shown in grey, as it is while the app's download is unfinished.
 */
public class AppIconImageView extends TXImageView {

    private boolean gray = false;

    public AppIconImageView(Context context) {
        super(context);
    }

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGray(boolean gray) {
        if (this.gray == gray) {
            return;
        }
        this.gray = gray;
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }
}
