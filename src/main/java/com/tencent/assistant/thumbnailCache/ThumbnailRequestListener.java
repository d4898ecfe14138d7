package com.tencent.assistant.thumbnailCache;

/**
 * Hears how a picture request ends. Calls arrive on the main thread.
 */
public interface ThumbnailRequestListener {

    void thumbnailRequestStarted(ThumbnailRequest request);

    void thumbnailRequestCompleted(ThumbnailRequest request);

    void thumbnailRequestCancelled(ThumbnailRequest request);

    void thumbnailRequestFailed(ThumbnailRequest request);
}
