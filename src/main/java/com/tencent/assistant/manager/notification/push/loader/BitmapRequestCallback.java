package com.tencent.assistant.manager.notification.push.loader;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;

/**
 * Completes a BitmapLoadTask when the thumbnail cache has fetched its image, or failed to.
 */
class BitmapRequestCallback implements ThumbnailRequestListener {
    final BitmapLoadTask task;

    BitmapRequestCallback(BitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public void thumbnailRequestStarted(ThumbnailRequest request) {
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest request) {
        if (request.bitmap != null && !request.bitmap.isRecycled()) {
            task.complete(0, request.bitmap);
        } else {
            task.complete(-1, null);
        }
    }

    @Override
    public void thumbnailRequestCancelled(ThumbnailRequest request) {
        task.complete(-2, null);
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest request) {
        task.complete(-1, null);
    }
}
