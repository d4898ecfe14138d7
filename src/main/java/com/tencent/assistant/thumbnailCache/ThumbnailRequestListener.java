package com.tencent.assistant.thumbnailCache;

/**
 * Hears how a picture request ends. Calls arrive on the main thread. Hearing that a load started or was
 * cancelled is optional; those two do nothing unless a listener overrides them.
 */
public interface ThumbnailRequestListener {

    default void thumbnailRequestStarted(ThumbnailRequest request) {
    }

    void thumbnailRequestCompleted(ThumbnailRequest request);

    default void thumbnailRequestCancelled(ThumbnailRequest request) {
    }

    void thumbnailRequestFailed(ThumbnailRequest request);
}
