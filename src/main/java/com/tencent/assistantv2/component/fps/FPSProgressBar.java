package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal download progress bar of list rows; a progress that did not change is not drawn again.
 */
public class FPSProgressBar extends ProgressBar {

    public FPSProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public FPSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (progress != getProgress()) {
            super.setProgress(progress);
        }
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        if (secondaryProgress != getSecondaryProgress()) {
            super.setSecondaryProgress(secondaryProgress);
        }
    }
}
