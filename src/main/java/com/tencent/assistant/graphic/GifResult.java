package com.tencent.assistant.graphic;

/**
 * A decoded GIF: the animation to show, or why there is none.
 */
public class GifResult {

    public boolean success;
    /** Set when decoding threw. */
    public boolean error;
    public String path;
    public FrameLimitAnimationDrawable drawable;
}
