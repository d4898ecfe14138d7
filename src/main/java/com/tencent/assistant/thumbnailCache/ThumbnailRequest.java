package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

/**
 * One picture asked for by its URL (or local path) and kind; bitmap holds it once loaded.
 */
public class ThumbnailRequest {

    private final String url;
    private final int type;
    public Bitmap bitmap;

    public ThumbnailRequest(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
