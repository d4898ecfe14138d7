package com.tencent.assistant.graphic;

/**
 * Hears each GIF load that GifCacheManager finishes; result is null when the file could not be fetched.
 */
public interface GifCallback {

    void onGifLoaded(GifRequest request, GifResult result);
}
