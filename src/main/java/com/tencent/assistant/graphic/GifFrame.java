package com.tencent.assistant.graphic;

import android.graphics.Bitmap;

/**
 * One picture of a GIF and how long it shows, linked to the next one.
 */
public class GifFrame {

    public final Bitmap bitmap;
    /** Milliseconds. */
    public final int duration;
    public GifFrame next;

    public GifFrame(Bitmap bitmap, int duration) {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
