/*
 * Loads one thumbnail bitmap, chosen by a key and a page index, as a LoadTask that tells an
 * optional listener before it finishes. The setters must be called before run. run checks both
 * inputs and then asks the shared ThumbnailCacheManager for the bitmap, handing it a
 * BitmapRequestCallback built over this task. It completes at once only when the cache returns a
 * live bitmap.
 */
package com.tencent.assistant.manager.notification.push.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;

public class BitmapLoadTask extends LoadTask
{
    /**
     * -1 means unset, and run treats it as invalid input.
     */
    private int pageIndex = -1;
    private String key = null;
    private BitmapListener listener = null;
    private ThumbnailRequestListener cacheCallback = new BitmapRequestCallback(this);

    public void setPageIndex(int index)
    {
        pageIndex = index;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setListener(BitmapListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // Without an index or a key, the task completes with -3 and a null bitmap and never
        // reaches the cache.
        if (pageIndex == -1 || TextUtils.isEmpty(key))
        {
            complete(-3, null);
        }
        else
        {
            Bitmap bitmap = ThumbnailCacheManager.getInstance().getThumbnail(key, pageIndex, cacheCallback);
            // If the bitmap is null or recycled, run returns without completing, so the task stays
            // not done.
            if (bitmap != null && !bitmap.isRecycled())
            {
                complete(0, bitmap);
            }
        }
    }

    /**
     * Synchronized on the task. The listener gets the bitmap, which may be null, before
     * super.finish records the result.
     */
    protected synchronized void complete(int result, Bitmap bitmap)
    {
        if (listener != null)
        {
            listener.onBitmapLoaded(bitmap);
        }

        super.finish(result);
    }
}
