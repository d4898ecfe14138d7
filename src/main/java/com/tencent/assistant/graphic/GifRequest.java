package com.tencent.assistant.graphic;

/**
 * A GIF to load by URL, with the largest size to decode it at (0 for the screen's default) and how many
 * times it plays (0 or less for endlessly).
 */
public class GifRequest {

    public final String url;
    public int size;
    public int loops;

    public GifRequest(String url) {
        this.url = url;
    }
}
