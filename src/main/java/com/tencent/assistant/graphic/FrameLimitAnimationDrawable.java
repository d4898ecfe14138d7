/*
 * An AnimationDrawable that accepts frames only up to a set limit and draws only while its hidden
 * flag is false. It also counts arrivals at the last frame, and once a set number of loops is
 * reached it posts an AnimationRestarter through the main handler.
 */
package com.tencent.assistant.graphic;

import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.assistant.utils.ThreadHandlers;

public class FrameLimitAnimationDrawable extends AnimationDrawable {
    private int pendingFrame = 0;
    private boolean hidden = false;
    private int maxLoops = -1;
    private int loopCount = 0;
    private int frameLimit = Integer.MAX_VALUE;

    public void setPendingFrame(int frame) {
        pendingFrame = frame;
    }

    public void setMaxLoops(int loops) {
        maxLoops = loops;
    }

    /** At most this many frames are kept; later addFrame calls are ignored. */
    public void setFrameLimit(int limit) {
        frameLimit = limit;
    }

    @Override
    public void addFrame(Drawable frame, int duration) {
        // Frames past the limit are dropped without notice; with the default of Integer.MAX_VALUE,
        // every frame is kept.
        if (getNumberOfFrames() < frameLimit) {
            super.addFrame(frame, duration);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hidden) {
            super.draw(canvas);
        }
    }

    @Override
    public boolean selectDrawable(int idx) {
        boolean ret = super.selectDrawable(idx);
        // A loop is counted when the last frame is selected. The idx != 0 test stops a one-frame
        // animation from counting on every select, and a maxLoops of zero or less (default -1)
        // turns counting off. Example: with maxLoops 2, the first arrival makes loopCount 1, which
        // is not above 1; the second makes it 2 and posts the restart.
        if (idx != 0 && idx == this.getNumberOfFrames() - 1 && maxLoops > 0) {
            loopCount++;
            if (loopCount > maxLoops - 1) {
                restartAnimation();
            }
        }
        return ret;
    }

    private void restartAnimation() {
        // A zero delay queues the AnimationRestarter on the main thread rather than running it
        // inside selectDrawable.
        ThreadHandlers.getMainHandler().postDelayed(new AnimationRestarter(this), 0);
    }
}
