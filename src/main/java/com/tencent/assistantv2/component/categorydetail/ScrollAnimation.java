package com.tencent.assistantv2.component.categorydetail;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shrinks the tag header's empty part from one height to another over a duration, one frame per post, and
 * reports each height; with no duration it jumps at once.
 */
class ScrollAnimation implements Runnable {

    private static final long FRAME = 16L;

    private final View header;
    private final int fromHeight;
    private final int toHeight;
    private final long duration;
    private HeaderScrollListener listener;
    private long startTime = -1L;
    private boolean running;

    ScrollAnimation(View header, int fromHeight, int toHeight, long duration) {
        this.header = header;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.duration = duration;
    }

    void setScrollListener(HeaderScrollListener listener) {
        this.listener = listener;
    }

    boolean isRunning() {
        return this.running;
    }

    @Override
    public void run() {
        if (this.startTime < 0) {
            this.startTime = SystemClock.uptimeMillis();
            this.running = true;
            if (this.listener != null) {
                this.listener.onReady();
            }
        }
        float fraction = this.duration <= 0 ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - this.startTime) / (float) this.duration);
        int height = Math.round(this.fromHeight + (this.toHeight - this.fromHeight) * fraction);
        if (this.header != null) {
            ViewGroup.LayoutParams params = this.header.getLayoutParams();
            if (params != null) {
                params.height = height;
                this.header.setLayoutParams(params);
            }
        }
        if (this.listener != null) {
            this.listener.onProgress(height);
        }
        if (fraction < 1f && this.header != null) {
            this.header.postDelayed(this, FRAME);
        } else {
            this.running = false;
            if (this.listener != null) {
                this.listener.restoreScroll();
            }
        }
    }
}
