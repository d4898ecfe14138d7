package com.tencent.assistant.manager.notification.push.loader;

import android.graphics.Bitmap;

/**
 * Receives the bitmap a load task fetched (null when it failed).
 */
public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
